package ads;

import app.core.AppState;
import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.InnerAdBean;

import adcore.AdError2;
import adcore.NativeAdLoaderBase;

import java.util.List;

/**
 * Native counterpart. It only reacts to failures and impressions and never caches an ad here.
 */
public final class AdmobNativeCallback extends NativeAdLoaderBase {
    public final String placement;
    public final String adUnitId;
    public final List<InnerAdBean> fallbackAds;

    public AdmobNativeCallback(String placement, String adUnitId, List<InnerAdBean> fallbackAds) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.fallbackAds = fallbackAds;
    }

    @Override
    public void onLoadFailed(AdError2 adError) {
        AppUtils.logDebug(placement + "-admob原生广告加载错误(" + adError.message + ") ID: " + adUnitId);
        // 移除失败的受检源
        fallbackAds.remove(0);
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }

    @Override
    public void onImpression() {
        // Every impression bumps the open-ad count before the event is sent.
        AppState.INSTANCE.incrementOpenAdCount();
        // 上报 Adjust 展示事件
        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_IMPRESSION_EVENT_TOKEN");
        event.addCallbackParameter("celes_tial", "admob");
        event.addCallbackParameter("zenit_thno", placement);
        event.addCallbackParameter("nebul_bula", adUnitId);
        event.addCallbackParameter("radi_diant", SharedAdManager.getRadiDiant(placement));
        Adjust.trackEvent(event);
    }
}
