/*
 * Follows the same flow as the app-open callback, for an AdMob interstitial load. A success is
 * logged, reported to Adjust as a load event and cached in SharedAdManager.targetCache under the
 * placement. A failure removes the first source from the shared fallback list and asks
 * SharedAdManager.loadAdByForm to load from what is left.
 */
package ads;

import android.os.SystemClock;

import app.core.AppUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.List;

public final class AdmobInterstitialCallback extends InterstitialAdLoadCallback {
    public final String placement;
    public final String adUnitId;
    public final InnerAdBean bean;
    public final List<InnerAdBean> fallbackAds;

    public AdmobInterstitialCallback(String placement, String adUnitId, InnerAdBean bean, List<InnerAdBean> fallbackAds) {
        this.placement = placement;
        this.adUnitId = adUnitId;
        this.bean = bean;
        this.fallbackAds = fallbackAds;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AppUtils.trackLog(placement + "-admob插页广告完成加载 ID: " + adUnitId);
        // 上报 Adjust 加载完成事件
        AdjustEvent event = new AdjustEvent("YOUR_ADJUST_LOAD_EVENT_TOKEN");
        event.addCallbackParameter("celes_tial", "admob");
        event.addCallbackParameter("zenit_thno", placement);
        event.addCallbackParameter("nebul_bula", adUnitId);
        event.addCallbackParameter("radi_diant", SharedAdManager.getRadiDiant(placement));
        Adjust.trackEvent(event);
        // The cached AdTargetBean wraps the InterstitialAd with its bean, its elapsedRealtime load
        // time, its weight and the VPN flag, replacing any earlier ad for this placement.
        SharedAdManager.targetCache.put(placement, new AdTargetBean(placement, interstitialAd, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.isConnectedVpnAd()));
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        AppUtils.logDebug(placement + "-admob插页广告加载错误(" + adError.getMessage() + ") ID: " + adUnitId);
        // 移除失败的受检源
        fallbackAds.remove(0);
        // The list is shared by reference with the caller, so the retry sees it one entry shorter;
        // remove(0) throws if the list is already empty.
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }
}
