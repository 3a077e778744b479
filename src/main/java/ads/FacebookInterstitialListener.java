/*
 * Listens to a Facebook interstitial load for one placement. A load error removes the first source
 * from the shared fallback list and retries the rest through SharedAdManager.loadAdByForm. A
 * successful load caches the Ad in SharedAdManager.targetCache under the placement, and a click
 * raises the app's ad counter. The display, dismiss and impression callbacks do nothing. The ad
 * unit ID is read through a Kotlin Ref holder shared with the caller.
 */
package ads;

import android.os.SystemClock;

import app.core.AppState;
import app.core.AppUtils;

import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class FacebookInterstitialListener implements InterstitialAdListener {
    public final String placement;
    public final Ref.ObjectRef<String> adUnitRef;
    public final List<InnerAdBean> fallbackAds;
    public final InnerAdBean bean;

    public FacebookInterstitialListener(String placement, Ref.ObjectRef<String> adUnitRef, List<InnerAdBean> fallbackAds, InnerAdBean bean) {
        this.placement = placement;
        this.adUnitRef = adUnitRef;
        this.fallbackAds = fallbackAds;
        this.bean = bean;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // 显示广告时的回调
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // 广告关闭时的回调
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // adUnitRef.element is read when the callback fires, so it shows the holder's value at that
        // moment. A null error logs "null".
        AppUtils.logDebug(placement + "-插页广告加载错误(" + (error != null ? error.getErrorMessage() : null) + ") ID: " + adUnitRef.element);
        // 移除失败的受检源
        fallbackAds.remove(0);
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppUtils.trackLog(placement + "-插页广告完成加载 ID: " + adUnitRef.element);
        // Unlike the AdMob callbacks, no Adjust event is sent here; the cached bean holds the raw
        // Ad with its load time, weight and VPN flag.
        SharedAdManager.targetCache.put(placement, new AdTargetBean(placement, ad, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.isConnectedVpnAd()));
    }

    @Override
    public void onAdClicked(Ad ad) {
        // This calls incrementAdCount, whereas a click in the native listener calls
        // incrementOpenAdCount.
        AppState.INSTANCE.incrementAdCount();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
