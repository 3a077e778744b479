/*
 * Listens to an AdMob native ad for one placement. A failed load removes the head of the shared
 * fallback list and retries with SharedAdManager.loadAdByForm. An impression bumps the app's
 * open-ad counter and reports an Adjust impression event. Unlike the app-open and interstitial
 * callbacks, nothing is cached here.
 */
package ads;

import app.core.AppState;
import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.InnerAdBean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.List;

public final class AdmobNativeCallback extends AdListener {
    public final String placement;
    public final String adUnitId;
    public final List<InnerAdBean> fallbackAds;

    public AdmobNativeCallback(String placement, String adUnitId, List<InnerAdBean> fallbackAds) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.fallbackAds = fallbackAds;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        AppUtils.logDebug(placement + "-admob原生广告加载错误(" + adError.getMessage() + ") ID: " + adUnitId);
        // 移除失败的受检源
        fallbackAds.remove(0);
        // The retry gets the same list object, so each failure shortens it by one before
        // loadAdByForm receives what remains.
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }

    @Override
    public void onAdImpression() {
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
