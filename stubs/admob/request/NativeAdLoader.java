// Stand-in for the Google Mobile Ads SDK's AdLoader (com.google.android.gms.ads.AdLoader) with its Builder, for native ads.
package admob.request;

import android.content.Context;

import admob.AdmobCore;
import admob.nativead.AdmobNativeAd;

import adcore.AdError2;
import adcore.NativeAdLoaderBase;

public final class NativeAdLoader {
    private final String adUnitId;
    private final AdmobNativeAd.LoadListener nativeListener;
    private final NativeAdLoaderBase adListener;

    private NativeAdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.nativeListener = builder.nativeListener;
        this.adListener = builder.adListener;
    }

    public void load(LoadRequest request) {
        AdError2 error = AdmobCore.checkUnitId(adUnitId);
        AdmobCore.post(() -> {
            if (error != null) {
                if (adListener != null) adListener.onLoadFailed(error);
            } else if (nativeListener != null) {
                nativeListener.onAdLoaded(new AdmobNativeAd(adUnitId, adListener));
            }
        });
    }

    public static final class Builder {
        private final String adUnitId;
        private AdmobNativeAd.LoadListener nativeListener;
        private NativeAdLoaderBase adListener;

        public Builder(Context context, String adUnitId) {
            if (context == null) throw new NullPointerException("context cannot be null");
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(AdmobNativeAd.LoadListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(NativeAdLoaderBase listener) {
            adListener = listener;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(this);
        }
    }
}
