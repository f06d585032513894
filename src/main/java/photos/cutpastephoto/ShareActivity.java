/*
 * Shows the saved result image with four share buttons and a home button that closes the screen.
 * Three share buttons pass fixed package names to AppUtil.shareTo, and the fourth passes the saved
 * image path. When ads are enabled, onCreate loads an interstitial after initViews and shows it on
 * home or back. With ads enabled and a network, it also loads a native express ad and counts
 * visits in the "Rateus" preference so a rating dialog opens once.
 */
package photos.cutpastephoto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import util.AppConfig;
import util.AppUtil;
import snapview.ExitDialog;

public class ShareActivity extends BaseActivity {

    LinearLayout instaLayout, twitterLayout, facebookLayout, moreLayout;
    ImageView shareImage, homeImage;

    /**
     * Created only when AppConfig.adsEnabled, so it stays null otherwise and the home and back
     * handlers skip showing it.
     */
    private InterstitialAd interstitialAd;

    View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Shows the interstitial if one exists, whether or not it has finished loading, then
            // closes this screen.
            if (interstitialAd != null) {
                interstitialAd.show();
            }
            finish();
        }
    };

    View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Each of the first three buttons passes a fixed package name to AppUtil.shareTo; the
            // last passes AppConfig.savedImagePath in that same argument.
            if (v == instaLayout) {
                AppUtil.shareTo(getActivity(), "com.instagram.android");

            } else if (v == twitterLayout) {
                AppUtil.shareTo(getActivity(), "com.twitter.android");
            } else if (v == facebookLayout) {
                AppUtil.shareTo(getActivity(), "com.facebook.katana");
            } else if (v == moreLayout) {
                AppUtil.shareTo(getActivity(), AppConfig.savedImagePath);
            }
        }
    };

    /**
     * All listener callbacks are empty; the ad is loaded once here and only shown later by the
     * home or back handlers.
     */
    private void initInterstitialAd() {
        interstitialAd = new InterstitialAd(ShareActivity.this, getResources().getString(R.string.facebook_full));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void initViews() {

        instaLayout = findViewById(R.id.lyshareinsta);
        twitterLayout = findViewById(R.id.lysharetwitter);
        facebookLayout = findViewById(R.id.lysharefacebook);
        moreLayout = findViewById(R.id.lysharemore);

        homeImage = findViewById(R.id.imagehome);
        shareImage = findViewById(R.id.shareimage);

        instaLayout.setOnClickListener(shareClickListener);
        twitterLayout.setOnClickListener(shareClickListener);
        facebookLayout.setOnClickListener(shareClickListener);
        moreLayout.setOnClickListener(shareClickListener);

        // The stored path is turned into a file URI for the image loader.
        imageLoader.displayImage("file:///" + AppConfig.savedImagePath, shareImage);
        if (AppConfig.adsEnabled && AppUtil.isNetworkAvailable(getActivity())) {

            // The listener is attached after loadAd, and each callback that has a body only defers
            // to the default.
            NativeExpressAdView adView = findViewById(R.id.admobadView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                }
            });
            adView.invalidate();

            // Count visits and ask for a rating on the second one
            if (AppUtil.getIntPref(getActivity(), "Rateus", 0) == 0) {
                AppUtil.putIntPref(getActivity(), "Rateus", 1);
            } else {
                int rateCount = AppUtil.getIntPref(getActivity(), "Rateus", 0);
                AppUtil.putIntPref(getActivity(), "Rateus", rateCount + 1);
            }

            if (AppUtil.getIntPref(getActivity(), "Rateus", 0) == 2) {
                // The dialog is shown before its message and buttons are set; rate opens this
                // app's store page, and cancel just closes it.
                final ExitDialog exitDialog = new ExitDialog(getActivity());
                exitDialog.show();
                exitDialog.setMessage(R.string.dialog_rate_review);
                exitDialog.setPositiveButton(R.string.dialog_rateus, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AppUtil.openPlayStore(getActivity(), getPackageName());
                        exitDialog.dismiss();

                    }
                });
                exitDialog.setNegativeButton(R.string.dialog_cancel, new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        exitDialog.dismiss();
                    }
                });
            }
        }

        homeImage.setOnClickListener(homeClickListener);
    }

    @Override
    public void onBackPressed() {
        // super closes the screen before the interstitial, if any, is shown.
        super.onBackPressed();
        if (interstitialAd != null) {
            interstitialAd.show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // initViews runs before the interstitial is created, so the home handler can show it only
        // after onCreate has finished.
        initViews();

        if (AppConfig.adsEnabled) {
            initInterstitialAd();
        }
    }

    @Override
    protected void onDestroy() {
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }
}
