// Stand-in for the Google Mobile Ads SDK's NativeAd (com.google.android.gms.ads.nativead.NativeAd): assets made from its
// unit id; the impression (with its paid event) is recorded once, when a NativeAdView binds it.
package admob.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import admob.AdmobCore;

import adcore.NativeAdLoaderBase;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public final class AdmobNativeAd {
    private final String adUnitId;
    private final NativeAdLoaderBase adListener;
    private final Image icon;
    private final MediaContent mediaContent;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;

    public AdmobNativeAd(String adUnitId, NativeAdLoaderBase adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        int color = Color.HSVToColor(new float[]{Math.abs(adUnitId.hashCode()) % 360, 0.6f, 0.9f});
        Drawable drawable = new ColorDrawable(color);
        this.icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
        this.mediaContent = new MediaContent(new ColorDrawable(color));
    }

    public String getHeadline() {
        return "Sponsored";
    }

    public String getBody() {
        return "Ad unit " + adUnitId.substring(adUnitId.indexOf('/') + 1);
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Called by NativeAdView when the ad is bound to it. */
    public void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        AdmobCore.post(() -> {
            if (adListener != null) adListener.onImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(AdValue.PRECISION_ESTIMATED, "USD", AdmobCore.IMPRESSION_MICROS));
        });
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /** NativeAd.OnNativeAdLoadedListener. */
    public interface LoadListener {
        void onAdLoaded(AdmobNativeAd ad);
    }
}
