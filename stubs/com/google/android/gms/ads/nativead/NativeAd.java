// Stand-in for the Google Mobile Ads SDK's NativeAd: assets made from its unit id; the impression (with its paid
// event) is recorded once, when a NativeAdView binds it.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdmobCore;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.OnPaidEventListener;

public final class NativeAd {
    private final String adUnitId;
    private final AdListener adListener;
    private final Image icon;
    private final MediaContent mediaContent;
    private OnPaidEventListener onPaidEventListener;
    private boolean impressionRecorded;

    public NativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
        // Icon and main image are one flat colour from the unit id's hash, not the advertiser's
        // downloaded images.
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

    /**
     * Headline, body and call to action are fixed or built from the unit id, not the advertiser's
     * text.
     */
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
    void recordImpression() {
        if (impressionRecorded) return;
        impressionRecorded = true;
        AdmobCore.post(() -> {
            if (adListener != null) adListener.onAdImpression();
            if (onPaidEventListener != null) onPaidEventListener.onPaidEvent(new AdValue(AdValue.PrecisionType.ESTIMATED, "USD", AdmobCore.IMPRESSION_MICROS));
        });
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
