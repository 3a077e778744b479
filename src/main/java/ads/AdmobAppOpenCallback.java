package ads;

import android.os.SystemClock;

import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;

import adcore.AdError2;

import java.util.List;

import admob.appopen.AdmobSplashAd;
import admob.appopen.AdmobSplashAd.AppOpenAdLoaderBase;

/**
 * App-open variant of the interstitial callback, with the same event fields, cache entry and
 * fallback chain.
 */
public final class AdmobAppOpenCallback extends AppOpenAdLoaderBase {
    public final String placement;
    public final String adUnitId;
    public final InnerAdBean bean;
    public final List<InnerAdBean> fallbackAds;

    public AdmobAppOpenCallback(String placement, String adUnitId, InnerAdBean bean, List<InnerAdBean> fallbackAds) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.bean = bean;
        this.fallbackAds = fallbackAds;
    }

    @Override
    public void onLoaded(Object loadedAd) {
        // Throws ClassCastException if the loader passes anything other than an AdmobSplashAd.
        AdmobSplashAd admobSplashAd = (AdmobSplashAd) loadedAd;
        AppUtils.trackLog(placement + "-admob开屏广告完成加载 ID: " + adUnitId);
        // 上报 Adjust 加载完成事件
        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_LOAD_EVENT_TOKEN");
        event.addCallbackParameter("celes_tial", "admob");
        event.addCallbackParameter("zenit_thno", placement);
        event.addCallbackParameter("nebul_bula", adUnitId);
        event.addCallbackParameter("radi_diant", SharedAdManager.getRadiDiant(placement));
        Adjust.trackEvent(event);
        // The elapsedRealtime stamp keeps later age checks independent of wall-clock changes. A
        // null bean throws here.
        SharedAdManager.targetCache.put(placement, new AdTargetBean(placement, admobSplashAd, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.canLoadAds()));
    }

    @Override
    public void onLoadFailed(AdError2 adError) {
        AppUtils.logDebug(placement + "-admob开屏广告加载错误(" + adError.message + ") ID: " + adUnitId);
        // 移除失败的受检源
        fallbackAds.remove(0);
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }
}
