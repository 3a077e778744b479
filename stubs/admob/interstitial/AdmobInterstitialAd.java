// Stand-in for the Google Mobile Ads SDK's InterstitialAd (com.google.android.gms.ads.interstitial.InterstitialAd).
package admob.interstitial;

import android.app.Activity;
import android.content.Context;

import admob.AdmobCore;
import admob.request.LoadRequest;

import adcore.AdError2;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;

public final class AdmobInterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;

    private AdmobInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, LoadRequest request, AdLoaderBase callback) {
        AdError2 error = AdmobCore.checkUnitId(adUnitId);
        AdmobCore.post(() -> {
            if (error != null) callback.onLoadFailed(error);
            else callback.onLoaded(new AdmobInterstitialAd(adUnitId));
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    public void show(Activity activity) {
        AdmobCore.showFullScreen(activity, () -> fullScreenContentCallback, () -> onPaidEventListener);
    }
}
