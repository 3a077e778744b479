/*
 * Binds AppState's geo-IP data into the layout and loads a map page into a WebView with JavaScript
 * enabled. Ad calls follow the activity lifecycle: an interstitial when the screen finishes and a
 * native ad in advLayout on each focus gain.
 */
package com.example.m1133.ui.frame;

import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.binding.BaseGeoIpBinding;
import app.core.AppState;

import com.ando.vproxyf.R;
import com.example.m1133.base_class.BaseActivityDataBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity with an embedded WebView showing Google Maps.
 */
public final class OrientationActivity extends BaseActivityDataBinding {
    @Override
    public final void initView(ViewDataBinding binding) {
        BaseGeoIpBinding baseGeoIpBinding = (BaseGeoIpBinding) binding;
        baseGeoIpBinding.setGeoIp(AppState.geoIp);
        Intrinsics.checkNotNullExpressionValue(baseGeoIpBinding.advLayout, "layoutAdv");
        WebView webView = baseGeoIpBinding.webView;
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, link navigation loads inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setBackgroundColor(Color.parseColor("#636363"));
        webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map");
    }

    @Override
    public final void onPause() {
        super.onPause();
        // isFinishing separates leaving the screen for good from a temporary pause, so the
        // "aducon" interstitial call happens only on exit.
        if (isFinishing()) {
            showInterstitialAd("aducon", null);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This runs on every focus gain, for example after a dialog closes, so showNativeAd may be
        // called repeatedly.
        if (hasFocus) {
            FrameLayout layoutAdv = ((BaseGeoIpBinding) getBinding()).advLayout;
            Intrinsics.checkNotNullExpressionValue(layoutAdv, "binding.layoutAdv");
            showNativeAd("aduprt", layoutAdv, null);
        }
    }

    @Override
    public final int getLayoutId() {
        return  R.layout.activity_orientation;
    }
}
