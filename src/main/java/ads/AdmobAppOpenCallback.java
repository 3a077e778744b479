/*
 * Handles the outcome of one AdMob app-open ad load for a placement. On success it logs, sends an
 * Adjust load event, and caches the ad in SharedAdManager.targetCache under the placement. The
 * event is tagged with the network, the placement, the ad unit and SharedAdManager.getRadiDiant.
 * On failure it drops the head of the shared fallback list and passes the rest to
 * SharedAdManager.loadAdByForm, so sources are tried in list order.
 */
package ads;

import android.os.SystemClock;

import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback;

import java.util.List;

public final class AdmobAppOpenCallback extends AppOpenAdLoadCallback {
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
    public void onAdLoaded(AppOpenAd appOpenAd) {
        AppUtils.trackLog(placement + "-admob开屏广告完成加载 ID: " + adUnitId);
        // 上报 Adjust 加载完成事件
        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_LOAD_EVENT_TOKEN");
        event.addCallbackParameter("celes_tial", "admob");
        event.addCallbackParameter("zenit_thno", placement);
        event.addCallbackParameter("nebul_bula", adUnitId);
        event.addCallbackParameter("radi_diant", SharedAdManager.getRadiDiant(placement));
        Adjust.trackEvent(event);
        // Keeps the load time, the bean's weight and the VPN flag with the ad; a later success for
        // this placement replaces the entry.
        SharedAdManager.targetCache.put(placement, new AdTargetBean(placement, appOpenAd, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.isConnectedVpnAd()));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        AppUtils.logDebug(placement + "-admob开屏广告加载错误(" + adError.getMessage() + ") ID: " + adUnitId);
        // 移除失败的受检源
        fallbackAds.remove(0);
        // remove(0) assumes a non-empty list whose head is this failed source.
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }
}
