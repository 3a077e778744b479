// Stand-in for the Google Mobile Ads SDK's AdListener, as the AdLoader uses it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdImpression() {
    }
}
