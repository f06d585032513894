/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

/** Listens for a native ad. */
public interface AdListener {
    void onAdLoaded(Ad ad);
}
