/* Stand-in for the Facebook Audience Network SDK (shortened names as the app calls them): ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

import android.content.Context;

/** A full-screen ad: load() asks nothing of any server, so the listener is never called and show() shows nothing. */
public class i implements b_2 {
    private j listener;

    public i(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(j listener) {
        this.listener = listener;
    }

    /** Loads the ad: never loads. */
    public void a() {
    }

    /** Shows the ad if loaded: it never is. */
    public boolean b() {
        return false;
    }
}
