/* Stand-in for Google Mobile Ads (AdMob): ad services are not rebuilt, so no ad ever loads or shows. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
