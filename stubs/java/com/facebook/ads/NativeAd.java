/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

import android.content.Context;

/** A native ad that never loads. */
public class NativeAd implements Ad {
    /** What to prefetch with the ad. */
    public enum MediaCacheFlag { ALL }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads the ad: never loads. */
    public void loadAd(MediaCacheFlag mediaCacheFlag) {
    }

    /** Unregisters the ad's view. */
    public void unregisterView() {
    }
}
