/*
 * Listens to a Facebook native banner load for one placement, mirroring the interstitial listener.
 * An error drops the head of the shared fallback list and retries via
 * SharedAdManager.loadAdByForm. A load caches the Ad in SharedAdManager.targetCache by placement,
 * and a click raises the open-ad counter. The media-download and impression callbacks are empty.
 */
package ads;

import android.os.SystemClock;

import app.core.AppState;
import app.core.AppUtils;

import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import java.util.List;

import kotlin.jvm.internal.Ref;

public final class FacebookNativeListener implements NativeAdListener {
    public final String placement;
    public final Ref.ObjectRef<String> adUnitRef;
    public final List<InnerAdBean> fallbackAds;
    public final InnerAdBean bean;

    public FacebookNativeListener(String placement, Ref.ObjectRef<String> adUnitRef, List<InnerAdBean> fallbackAds, InnerAdBean bean) {
        this.placement = placement;
        this.adUnitRef = adUnitRef;
        this.fallbackAds = fallbackAds;
        this.bean = bean;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError error) {
        // adUnitRef.element is read at callback time, and a null error is logged as the text null.
        AppUtils.logDebug(placement + "-原生横幅广告加载错误(" + (error != null ? error.getErrorMessage() : null) + ") ID: " + adUnitRef.element);
        // 移除失败的受检源
        fallbackAds.remove(0);
        SharedAdManager.loadAdByForm(placement, fallbackAds);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        AppUtils.trackLog(placement + "-原生横幅广告完成加载 ID: " + adUnitRef.element);
        // A later load for the same placement replaces this entry in the cache.
        SharedAdManager.targetCache.put(placement, new AdTargetBean(placement, ad, bean, SystemClock.elapsedRealtime(), bean.getWeight(), SharedAdManager.isConnectedVpnAd()));
    }

    @Override
    public void onAdClicked(Ad ad) {
        AppState.INSTANCE.incrementOpenAdCount();
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
