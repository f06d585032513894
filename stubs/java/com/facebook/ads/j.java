/* Stand-in for the Facebook Audience Network SDK (shortened names as the app calls them): ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

/** Listens for an interstitial ad. */
public interface j {
    void a(b_2 ad);

    void b(b_2 ad);

    void onError(b_2 ad, d_2 adError);

    void onAdLoaded(b_2 ad);

    void onAdClicked(b_2 ad);
}
