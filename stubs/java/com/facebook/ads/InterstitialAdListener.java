/* Stand-in for the Facebook Audience Network SDK: ad services are not rebuilt, so no ad ever loads or shows. */
package com.facebook.ads;

/** Listens for an interstitial ad. */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
