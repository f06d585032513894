/* Stand-in for the Facebook Audience Network SDK (shortened names as the app calls them): ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

import android.content.Context;

/** A native ad that never loads. */
public class l implements com.facebook.ads.b_2 {
    /** What to prefetch with the ad. */
    public enum b_2 { d }

    private a_2 listener;

    public l(Context context, String placementId) {
    }

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
    }

    /** Loads the ad: never loads. */
    public void a(b_2 mediaCache) {
    }

    /** Unregisters the ad's view. */
    public void j() {
    }
}
