/*
 * Handles the AdMob native-ad-loaded callback for one placement. It logs the load, sends an Adjust
 * event tagged with the placement name, the ad unit id and the placement's radi_diant value, then
 * stores the loaded ad in SharedAdManager.targetCache under the placement name, replacing any
 * earlier entry for that placement.
 */
package ads;

import android.os.SystemClock;

import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;
import com.google.android.gms.ads.nativead.NativeAd;

import kotlin.jvm.internal.Intrinsics;

public final class AdmobNativeLoadTracker implements NativeAd.OnNativeAdLoadedListener {
    public final String throne;
    public final String adUnitId;
    public final InnerAdBean bean;

    public AdmobNativeLoadTracker(String throne, String adUnitId, InnerAdBean bean) {
        this.throne = throne;
        this.adUnitId = adUnitId;
        this.bean = bean;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        String throne = this.throne;
        Intrinsics.checkNotNullParameter(throne, "$throne");
        String adUnitId = this.adUnitId;
        Intrinsics.checkNotNullParameter(adUnitId, "$adUnitId");
        InnerAdBean bean = this.bean;
        Intrinsics.checkNotNullParameter(bean, "$bean");
        AppUtils.trackLog(throne + "-admob原生广告完成加载 ID: " + adUnitId);
        AdjustEvent event = new AdjustEvent("ADJUST_TOKEN_AD_LOADED");
        event.addCallbackParameter("celes_tial", "admob");
        event.addCallbackParameter("zenit_thno", throne);
        event.addCallbackParameter("nebul_bula", adUnitId);
        event.addCallbackParameter("radi_diant", SharedAdManager.getRadiDiant(throne));
        Adjust.trackEvent(event);
        // The entry records the load time from elapsedRealtime, which isPullingFresh compares
        // against one hour. It also stores the bean's weight and the value isConnectedVpnAd
        // returned at the moment the ad loaded.
        SharedAdManager.targetCache.put(throne, new AdTargetBean(throne, ad, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.isConnectedVpnAd()));
    }
}
