// Stand-in for the Google Mobile Ads SDK's AdListener (com.google.android.gms.ads.AdListener), as the AdLoader uses it.
package adcore;

public abstract class NativeAdLoaderBase {
    public void onLoadFailed(AdError2 adError) {
    }

    public void onImpression() {
    }
}
