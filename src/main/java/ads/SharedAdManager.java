/*
 * Keeps two process-wide caches keyed by placement name: the ad configuration beans in
 * collocationCache, filled by initCache, and the last loaded ad per placement in targetCache,
 * filled by load callbacks such as AdmobNativeLoadTracker. refreshAll and loadAdsFor start a load
 * for each enabled placement whose cached ad is missing or older than an hour. loadAdByForm
 * dispatches on the ad form to an AdMob or Facebook loader, passing the weight-sorted list to the
 * callback. takeSharedAd hands out a cached ad for a requesting placement, possibly one loaded for
 * another placement of a compatible form, removes it and reloads the placement it came from.
 * collocationCache must be filled first, directly or through refreshAll, or loadAdsFor finds no
 * configuration.
 */
package ads;

import android.content.Context;
import android.os.SystemClock;
import android.text.format.DateUtils;

import app.core.AppState;
import app.core.AppUtils;
import app.scopeutils.ConnectionState;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.example.m1133.data.java_bean.AdCollocationBean;
import com.example.m1133.data.java_bean.AdTargetBean;
import com.example.m1133.data.java_bean.InnerAdBean;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import xxx.example.aduproxy.force.VpnConnectionHolder;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class SharedAdManager {
    /**
     * initCache puts each config bean under its advName; a later bean with the same advName
     * overwrites the earlier one, and nothing in this class removes entries.
     */
    public static final ConcurrentHashMap<String, AdCollocationBean> collocationCache = new ConcurrentHashMap<>();

    /**
     * Holds one loaded ad per placement name; a new load for the same placement replaces the old
     * entry, and takeSharedAd removes the entry it returns.
     */
    public static final ConcurrentHashMap<String, AdTargetBean> targetCache = new ConcurrentHashMap<>();

    /**
     * Returns null when the requester's config bean has closeSwitch false or is absent, when the
     * name has no sharing pool, or when the pool is empty. Reads the live config list rather than
     * collocationCache.
     */
    public static AdTargetBean takeSharedAd(String throne) {
        List<AdCollocationBean> adCollocationBeans = AppUtils.getAppCollocation().getConfigAd();
        boolean isOpenSwitch = false;
        if (!adCollocationBeans.isEmpty()) {
            Iterator<AdCollocationBean> iterator = adCollocationBeans.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                AdCollocationBean adCollocationBean = iterator.next();
                // The first config bean for which StringsKt.equals holds decides the switch. No match leaves
                // it false, so null is returned.
                if (StringsKt.equals(adCollocationBean.getAdvName(), throne, false)) {
                    isOpenSwitch = adCollocationBean.getCloseSwitch();
                    break;
                }
            }
        }
        if (!isOpenSwitch) {
            return null;
        }
        LinkedHashMap sharingMap;
        // For "aduopn", ads of form "ad_open" are tried first, and interstitial forms (type 2) are
        // used only when none are cached.
        if (StringsKt.equals("aduopn", throne, false)) {
            sharingMap = filterSharedAds(1);
            if (sharingMap.isEmpty()) {
                sharingMap = filterSharedAds(2);
            }
        } else {
            // "aducon" and "aduxte" take type 2, "aduhme" and "aduprt" take type 3, and any other
            // name returns null even when its switch is on.
            if (!StringsKt.equals("aducon", throne, false) && !StringsKt.equals("aduxte", throne, false)) {
                if (!StringsKt.equals("aduhme", throne, false)) {
                    if (!StringsKt.equals("aduprt", throne, false)) {
                        return null;
                    }
                }
                // Type 3 selects native forms, whose adForm contains "nav". Type 2 selects
                // forms containing "int".
                sharingMap = filterSharedAds(3);
            } else {
                sharingMap = filterSharedAds(2);
            }
        }
        if (sharingMap.isEmpty()) {
            return null;
        }
        AppUtils.trackLog("当前共享的广告池：" + sharingMap);
        Integer firstRank = null;
        boolean sameRank = true;
        // sameRank stays true for a single-entry pool. Example: ranks 5, 5, 5 give true; ranks 5,
        // 3 give false.
        for (Map.Entry entry : (Set<Map.Entry>) sharingMap.entrySet()) {
            int rank = ((AdTargetBean) entry.getValue()).getRank();
            if (firstRank == null) {
                firstRank = Integer.valueOf(rank);
            } else if (firstRank.intValue() != rank) {
                sameRank = false;
            }
        }
        Map.Entry targetEntry = null;
        // The requester's own cached ad wins only when all ranks are equal. Otherwise the first
        // entry, which has the highest rank, is taken. Example: aduprt rank 3 and aduhme rank 3
        // with requester "aduhme" give aduhme; aduprt rank 4 and aduhme rank 3 give aduprt.
        if (sameRank) {
            Set adTargetEntries = sharingMap.entrySet();
            Intrinsics.checkNotNullExpressionValue(adTargetEntries, "sharingMap.entries");
            Iterator entryIterator = adTargetEntries.iterator();
            while (true) {
                if (!entryIterator.hasNext()) {
                    break;
                }
                Object next = entryIterator.next();
                String entryKey = (String) ((Map.Entry) next).getKey();
                if (StringsKt.equals(entryKey, throne, false)) {
                    targetEntry = (Map.Entry) next;
                    break;
                }
            }
        }
        // Also reached when ranks are equal but the requester has no entry. The stable sort then
        // leaves equal-rank entries in targetCache iteration order.
        if (targetEntry == null) {
            Set adTargetEntries = sharingMap.entrySet();
            Intrinsics.checkNotNullExpressionValue(adTargetEntries, "sharingMap.entries");
            targetEntry = (Map.Entry) CollectionsKt.first(adTargetEntries);
        }
        AdTargetBean adTargetBean = (AdTargetBean) targetEntry.getValue();
        Object key = targetEntry.getKey();
        Intrinsics.checkNotNullExpressionValue(key, "adTargetEntry.key");
        String adThroneName = (String) key;
        // Removing the entry keeps later calls from returning the same ad. The reload targets the
        // placement the ad was loaded for, not the requester. With its cache entry gone,
        // isPullingFresh is false, so a new load starts if that placement is enabled.
        targetCache.remove(adThroneName);
        loadAdsFor(adThroneName);
        return adTargetBean;
    }

    /**
     * Ids that already start with either "ca-app-pub-" prefix are returned unchanged, and any
     * other id gets the zero-digit prefix. Example: "123" becomes
     * "ca-app-pub-0000000000000000/123".
     */
    public static String toAdUnitId(String adId) {
        return StringsKt.startsWith(adId, "ca-app-pub-3940256099942544/", false) ? adId : StringsKt.startsWith(adId, "ca-app-pub-0000000000000000/", false) ? adId : "ca-app-pub-0000000000000000/".concat(adId);
    }

    /**
     * Returns "" instead of null when the placement is not in collocationCache or its radi_diant
     * value is null.
     */
    public static String getRadiDiant(String throne) {
        Intrinsics.checkNotNullParameter(throne, "throne");
        AdCollocationBean adCollocationBean = collocationCache.get(throne);
        return (adCollocationBean == null ? null : adCollocationBean.getRadi_diant()) != null ? adCollocationBean.getRadi_diant() : "";
    }

    /**
     * Copies the targetCache entries whose form matches type into a LinkedHashMap ordered by
     * descending rank, so the first entry has the highest rank. A type other than 1, 2 or 3 yields
     * an empty map.
     */
    public static LinkedHashMap filterSharedAds(int type) {
        LinkedHashMap filtered = new LinkedHashMap();
        for (Map.Entry entry : CollectionsKt.sortedWith(new ArrayList<Map.Entry<String, AdTargetBean>>(targetCache.entrySet()), new Comparator<Map.Entry>() {
            @Override
            public int compare(Map.Entry a, Map.Entry b) {
                // Comparing b before a puts the highest rank first.
                return ComparisonsKt.compareValues(((AdTargetBean) b.getValue()).getRank(), ((AdTargetBean) a.getValue()).getRank());
            }
        })) {
            Object value = entry.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "entry.value");
            AdTargetBean target = (AdTargetBean) value;
            String adForm = target.getInnerAdBean().getAdForm();
            // Type 1 requires exactly "ad_open". Types 2 and 3 match by containment, so both the
            // plain and "ad_" forms ("int"/"ad_int", "nav"/"ad_nav") qualify.
            if (type == 1 && Intrinsics.areEqual("ad_open", adForm)) {
                Object key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "entry.key");
                filtered.put(key, target);
            } else if (type == 2 && StringsKt.contains(adForm, "int", false)) {
                Object key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "entry.key");
                filtered.put(key, target);
            } else if (type == 3 && StringsKt.contains(adForm, "nav", false)) {
                Object key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "entry.key");
                filtered.put(key, target);
            }
        }
        return filtered;
    }

    /**
     * True only when VpnConnectionHolder.state equals ConnectionState.CONNECTED and the getAdublsmd flag is false.
     */
    public static boolean isConnectedVpnAd() {
        return (VpnConnectionHolder.state == ConnectionState.CONNECTED) && (!AppUtils.getAppCollocation().getAdublsmd());
    }

    /**
     * A missing entry counts as not fresh, so a load can start. Example: an ad loaded at 1,000,000
     * ms and checked at 4,000,000 ms gives 3,000,000 < 3,600,000, so it is fresh.
     */
    public static boolean isPullingFresh(String throne) {
        AdTargetBean adTargetBean = targetCache.get(throne);
        if (adTargetBean == null) {
            return false;
        }
        return SystemClock.elapsedRealtime() - adTargetBean.getPullingTime() < DateUtils.HOUR_IN_MILLIS;
    }

    /**
     * When the config list is empty, collocationCache stays empty and no load is requested; the
     * next call tries initCache again.
     */
    public static void refreshAll() {
        if (collocationCache.isEmpty()) {
            initCache();
        }
        for (String name : collocationCache.keySet()) {
            Intrinsics.checkNotNullExpressionValue(name, "key");
            loadAdsFor(name);
        }
    }

    public static void loadAdsFor(String throne) {
        AdCollocationBean adCollocationBean = collocationCache.get(throne);
        if (adCollocationBean == null) {
            return;
        }
        List<InnerAdBean> innerAds = adCollocationBean.getInnerAdList();
        if (adCollocationBean.getCloseSwitch()) {
            if ((!innerAds.isEmpty()) && !isPullingFresh(throne)) {
                if (innerAds.isEmpty()) {
                    return;
                }
                // Sorts by descending weight, so weights 10, 30, 20 become 30, 20, 10 and
                // loadAdByForm loads the weight-30 ad first.
                List<InnerAdBean> loadAds = CollectionsKt.toMutableList(CollectionsKt.sortedWith(innerAds, new Comparator<InnerAdBean>() {
                    @Override
                    public int compare(InnerAdBean a, InnerAdBean b) {
                        return ComparisonsKt.compareValues(b.getWeight(), a.getWeight());
                    }
                }));
                loadAdByForm(throne, loadAds);
            }
        }
    }

    /**
     * The first ad's form chooses the SDK and ad type for the whole list. The hashCode switch is
     * confirmed with equals, and an unknown or empty-matching form loads nothing. Each branch
     * requests only the first ad and passes the list to its callback.
     */
    public static void loadAdByForm(String throne, List<InnerAdBean> ads) {
        if (ads.isEmpty()) {
            return;
        }
        String adForm = CollectionsKt.first(ads).getAdForm();
        switch (adForm.hashCode()) {
            case -1422652973:
                // Loads only when AppState.INSTANCE.isUnderAdLimit() returns true; otherwise
                // nothing is loaded.
                if (adForm.equals("ad_int") && !ads.isEmpty() && AppState.INSTANCE.isUnderAdLimit()) {
                    InnerAdBean innerAdBean = CollectionsKt.first(ads);
                    String adId = innerAdBean.getAd_id();
                    String adUnitId = toAdUnitId(adId);
                    AppUtils.trackLog(throne + "-admob插页广告加载 ID: " + adUnitId);
                    Intrinsics.checkNotNullParameter(throne, "throne");
                    Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                    AdjustEvent event = new AdjustEvent("ADJUST_TOKEN_AD_LOAD");
                    event.addCallbackParameter("celes_tial", "admob");
                    event.addCallbackParameter("zenit_thno", throne);
                    event.addCallbackParameter("nebul_bula", adUnitId);
                    event.addCallbackParameter("radi_diant", getRadiDiant(throne));
                    Adjust.trackEvent(event);
                    Context appContext = AppState.getAppContext();
                    // The Adjust load event is sent before the request is issued, so it is
                    // recorded whatever the load's outcome.
                    com.google.android.gms.ads.interstitial.InterstitialAd.load(appContext, adUnitId, new AdRequest.Builder().build(), new AdmobInterstitialCallback(throne, adUnitId, innerAdBean, ads));
                    return;
                }
                return;
            case -1422648569:
                if (adForm.equals("ad_nav") && !ads.isEmpty() && AppState.INSTANCE.isUnderOpenAdLimit()) {
                    InnerAdBean innerAdBean = CollectionsKt.first(ads);
                    String adId = innerAdBean.getAd_id();
                    String adUnitId = toAdUnitId(adId);
                    AppUtils.trackLog(throne + "-admob原生广告加载 ID: " + adUnitId);
                    Context context = AppState.getAppContext();
                    AdmobNativeLoadTracker tracker = new AdmobNativeLoadTracker(throne, adUnitId, innerAdBean);
                    AdmobNativeCallback adListener = new AdmobNativeCallback(throne, adUnitId, ads);
                    // tracker receives the loaded native ad and caches it. adListener receives the
                    // other AdListener events for this request, such as a failed load.
                    AdLoader adLoader = new AdLoader.Builder(context, adUnitId).forNativeAd(tracker).withAdListener(adListener).build();
                    Intrinsics.checkNotNullParameter(throne, "throne");
                    Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                    AdjustEvent event = new AdjustEvent("ADJUST_TOKEN_AD_LOAD");
                    event.addCallbackParameter("celes_tial", "admob");
                    event.addCallbackParameter("zenit_thno", throne);
                    event.addCallbackParameter("nebul_bula", adUnitId);
                    event.addCallbackParameter("radi_diant", getRadiDiant(throne));
                    Adjust.trackEvent(event);
                    adLoader.loadAd(new AdRequest.Builder().build());
                    return;
                }
                return;
            case -1152388890:
                // Unlike the other branches, app-open loads have no AppState limit check.
                if (adForm.equals("ad_open") && !ads.isEmpty()) {
                    InnerAdBean innerAdBean = CollectionsKt.first(ads);
                    String adId = innerAdBean.getAd_id();
                    String adUnitId = toAdUnitId(adId);
                    AppUtils.trackLog(throne + "-admob开屏广告加载 ID: " + adUnitId);
                    Intrinsics.checkNotNullParameter(throne, "throne");
                    Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                    AdjustEvent event = new AdjustEvent("ADJUST_TOKEN_AD_LOAD");
                    event.addCallbackParameter("celes_tial", "admob");
                    event.addCallbackParameter("zenit_thno", throne);
                    event.addCallbackParameter("nebul_bula", adUnitId);
                    event.addCallbackParameter("radi_diant", getRadiDiant(throne));
                    Adjust.trackEvent(event);
                    Context appContext = AppState.getAppContext();
                    AppOpenAd.load(appContext, adUnitId, new AdRequest.Builder().build(), new AdmobAppOpenCallback(throne, adUnitId, innerAdBean, ads));
                    return;
                }
                return;
            case 104431:
                // Same isUnderAdLimit() guard as "ad_int". The id is used without the prefix
                // from toAdUnitId.
                if (adForm.equals("int") && !ads.isEmpty() && AppState.INSTANCE.isUnderAdLimit()) {
                    InnerAdBean innerAdBean = CollectionsKt.first(ads);
                    // The id sits in a Ref.ObjectRef so the listener holds the same holder object.
                    Ref.ObjectRef<String> adUnitRef = new Ref.ObjectRef<>();
                    adUnitRef.element = innerAdBean.getAd_id();
                    AppUtils.trackLog(throne + "-插页广告加载 ID: " + adUnitRef.element);
                    // The Facebook branches send no Adjust load event here, unlike the AdMob
                    // branches.
                    InterstitialAd interstitialAd = new InterstitialAd(AppState.getAppContext(), adUnitRef.element);
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new FacebookInterstitialListener(throne, adUnitRef, ads, innerAdBean)).build());
                    return;
                }
                return;
            case 108835:
                // Same isUnderOpenAdLimit() guard as "ad_nav"; the raw id is used.
                if (adForm.equals("nav") && !ads.isEmpty() && AppState.INSTANCE.isUnderOpenAdLimit()) {
                    InnerAdBean innerAdBean = CollectionsKt.first(ads);
                    Ref.ObjectRef<String> adUnitRef = new Ref.ObjectRef<>();
                    adUnitRef.element = innerAdBean.getAd_id();
                    AppUtils.trackLog(throne + "-原生横幅广告加载 ID: " + adUnitRef.element);
                    NativeAdBase nativeBannerAd = new NativeBannerAd(AppState.getAppContext(), adUnitRef.element);
                    nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new FacebookNativeListener(throne, adUnitRef, ads, innerAdBean)).build());
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * A config list with several beans of one advName keeps only the last one in the cache.
     */
    public static void initCache() {
        List<AdCollocationBean> adCollocationBeans = AppUtils.getAppCollocation().getConfigAd();
        if (adCollocationBeans.isEmpty()) {
            return;
        }
        for (AdCollocationBean bean : adCollocationBeans) {
            collocationCache.put(bean.getAdvName(), bean);
        }
    }
}
