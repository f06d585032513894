/* Stand-in for Google Mobile Ads (AdMob): ad services are not rebuilt, so no ad ever loads or shows. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A native ad view that never loads, so it stays empty. */
public class NativeExpressAdView extends View {
    private AdListener listener;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
