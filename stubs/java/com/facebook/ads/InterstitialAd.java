/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad: loadAd() asks nothing of any server, so the listener is never called and show() shows nothing. */
public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: never loads. */
    public void loadAd() {
    }

    /** Shows the ad if loaded: it never is. */
    public boolean show() {
        return false;
    }
}
