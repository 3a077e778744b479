// Stand-in for Facebook Audience Network's NativeAdBase: assets made from the placement id; registering views makes
// the clickable ones report clicks and logs one impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    protected NativeAdListener listener;
    private final List<View> registeredViews = new ArrayList<>();
    private boolean loaded;
    private boolean impressionLogged;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AdError error = FanCore.checkPlacementId(placementId);
        FanCore.post(() -> {
            loaded = error == null;
            if (listener == null) return;
            if (error != null) {
                listener.onError(this, error);
            } else {
                listener.onMediaDownloaded(this);
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdvertiserName() {
        // Text built from the placement id, whereas the library gives the advertiser of the
        // fetched ad; for 123_456 this reads Advertiser 123.
        return loaded ? "Advertiser " + placementId.substring(0, placementId.indexOf('_')) : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Placement " + placementId.substring(placementId.indexOf('_') + 1) : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return loaded ? "Learn More" : null;
    }

    public boolean hasCallToAction() {
        return getAdCallToAction() != null;
    }

    protected void register(List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            registeredViews.add(view);
        }
        // The impression is logged as soon as views are registered, whereas the library waits
        // until the ad is actually shown on screen.
        if (!impressionLogged && loaded) {
            impressionLogged = true;
            FanCore.post(() -> {
                if (listener != null) listener.onLoggingImpression(this);
            });
        }
    }

    public void unregisterView() {
        for (View view : registeredViews) view.setOnClickListener(null);
        registeredViews.clear();
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener adListener) {
            listener = adListener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
