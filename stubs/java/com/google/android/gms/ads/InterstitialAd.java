/* Stand-in for Google Mobile Ads (AdMob): ad services are not rebuilt, so no ad ever loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
