// Stand-in for Facebook Audience Network's AdOptionsView: the "AdChoices" mark of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
        TextView mark = new TextView(context);
        mark.setText("AdChoices");
        mark.setTextSize(9f);
        addView(mark);
    }
}
