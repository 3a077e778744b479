// Stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback.
package admob.interstitial;

import adcore.AdError2;

public abstract class AdLoaderBase {
    public abstract void onLoaded(Object loadedAd);

    public abstract void onLoadFailed(AdError2 adError);
}
