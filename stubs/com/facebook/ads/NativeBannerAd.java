// Stand-in for Facebook Audience Network's NativeBannerAd.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, ImageView iconView, List<View> clickableViews) {
        if (iconView != null) iconView.setContentDescription(getAdvertiserName());
        register(clickableViews);
    }
}
