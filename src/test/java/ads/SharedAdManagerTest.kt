/*
 * Tests SharedAdManager's slot pool directly. config() writes a collocation JSON and clears both
 * caches, refresh() runs refreshAll and idles the looper five times so loads complete, and
 * cached() reads targetCache. put() skips loading altogether by inserting an AdTargetBean with a
 * chosen rank, form and age, so the sharing, filtering and freshness tests control exactly what
 * the pool holds. setUp resets the VPN state to NOT_CONNECTED and empties targetCache, because
 * both live in singletons that every test shares.
 */
package ads

import android.app.Application
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import app.core.AppSettings
import app.core.AppState
import app.scopeutils.ConnectionState
import com.example.m1133.data.java_bean.AdTargetBean
import com.example.m1133.data.java_bean.InnerAdBean
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.InterstitialAd as FacebookInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import xxx.example.aduproxy.force.VpnConnectionHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The ad pool's rules: load by form and weight with fallback, caps, sharing by rank, freshness. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedAdManagerTest {
    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppState.appContext = app
        MMKV.initialize(app)
        AudienceNetworkAds.initialize(app)
        VpnConnectionHolder.state = ConnectionState.NOT_CONNECTED
        SharedAdManager.targetCache.clear()
    }

    private fun ad(id: String, weight: Int, form: String) = """{"ad_id":"$id","weight":$weight,"adForm":"$form"}"""
    /**
     * A slot given no ads gets an empty innerAdList; tests use that for slots that only need to
     * exist in the config.
     */
    private fun slot(name: String, vararg ads: String) =
        """{"radi_diant":"$name","closeSwitch":true,"advName":"$name","innerAdList":[${ads.joinToString(",")}]}"""

    private fun config(vararg slots: String) {
        AppSettings.appCollocationPref.setValue(AppSettings.properties[1],
            """{"aducdia":2,"aduysdmj":2,"adublsmd":false,"configAd":[${slots.joinToString(",")}]}""")
        SharedAdManager.collocationCache.clear()
        SharedAdManager.targetCache.clear()
    }

    private fun refresh() {
        SharedAdManager.refreshAll()
        repeat(5) { ShadowLooper.idleMainLooper() }
    }

    private fun cached(slot: String) = SharedAdManager.targetCache[slot]

    @Test
    fun eachSlotLoadsItsHeaviestAdAndFallsBackInWeightOrder() {
        // Candidates are tried heaviest first: aducon in the order 9, 5, 1, aduhme 4 then 2, and
        // aduopn 3 then 1. In each slot the heaviest entry fails to load, so the second one is
        // cached.
        config(
            slot("aducon", ad("0000000007", 1, "ad_int"), ad("bad", 9, "ad_int"), ad("0000000003", 5, "ad_int")),
            slot("aduhme", ad("12x", 4, "nav"), ad("111_222", 2, "nav")),
            slot("aduopn", ad("", 3, "ad_open"), ad("0000000001", 1, "ad_open")),
        )
        // Setting CONNECTED before the refresh is what makes connectedVpnAd true on the cached
        // bean.
        VpnConnectionHolder.state = ConnectionState.CONNECTED
        refresh()
        // "bad" (weight 9) fails, so the next heaviest of the slot is loaded, not the lightest
        assertEquals(InnerAdBean("0000000003", 5, "ad_int"), cached("aducon")!!.innerAdBean)
        assertEquals("ca-app-pub-0000000000000000/0000000003", (cached("aducon")!!.target as InterstitialAd).adUnitId)
        // The rank is the loaded ad's weight, here 5, not the weight of the failed heavier entry.
        assertEquals(5, cached("aducon")!!.rank)
        assertTrue(cached("aducon")!!.connectedVpnAd)
        assertEquals("111_222", cached("aduhme")!!.innerAdBean.ad_id)
        assertEquals("0000000001", cached("aduopn")!!.innerAdBean.ad_id)
        assertTrue(SharedAdManager.isPullingFresh("aducon"))
    }

    @Test
    fun dailyCapsStopInterstitialAndNativeLoadsButNotOpenAds() {
        config(slot("aducon", ad("0000000002", 1, "ad_int")), slot("aduhme", ad("0000000003", 1, "ad_nav")),
            slot("aduopn", ad("0000000001", 1, "ad_open")))
        // Each counter is stored as the day, the separator, then a count. With both counts at 2,
        // matching the config's aducdia and aduysdmj values of 2, neither the interstitial slot
        // nor the native slot loads, while the open slot still does.
        val today = AppState.getToday(AppState.INSTANCE)
        AppSettings.aducdiaPref.setValue(AppSettings.properties[6], today + AppState.SEPARATOR + 2)
        AppSettings.aduysdmjPref.setValue(AppSettings.properties[5], today + AppState.SEPARATOR + 2)
        refresh()
        assertNull(cached("aducon"))
        assertNull(cached("aduhme"))
        assertTrue(cached("aduopn") != null)
        // Lowering only the aducdia count to 1 lets aducon load again while aduhme stays empty, so
        // aducdia gates aducon and aduysdmj gates aduhme.
        AppSettings.aducdiaPref.setValue(AppSettings.properties[6], today + AppState.SEPARATOR + 1)
        refresh()
        assertTrue(cached("aducon") != null)
        assertNull(cached("aduhme"))
    }

    /**
     * The load time is elapsedRealtime minus age, so age 0 is brand new. The rank also serves as
     * the inner ad's weight, and the slot name serves as its ad id.
     */
    private fun put(slot: String, rank: Int, form: String, age: Long = 0) =
        AdTargetBean(slot, Any(), InnerAdBean(slot, rank, form), SystemClock.elapsedRealtime() - age, rank, false)
            .also { SharedAdManager.targetCache[slot] = it }

    @Test
    fun takeSharedAdPrefersOwnAdOnRankTieElseHighestRankAndReloadsTheGiver() {
        config(slot("aducon", ad("0000000002", 1, "ad_int")), slot("aduxte", ad("333_444", 1, "int")),
            slot("aduhme"), slot("aduopn"))
        SharedAdManager.initCache()
        val con = put("aducon", 2, "ad_int")
        val xte = put("aduxte", 2, "int")
        put("aduhme", 7, "ad_nav")
        // aduxte and aducon both hold interstitial forms at rank 2, and on the tie the asker's own
        // ad wins. aduhme's rank-7 native ad is ignored because its form differs.
        assertSame(xte, SharedAdManager.takeSharedAd("aduxte"))
        assertFalse(SharedAdManager.targetCache.containsKey("aduxte"))
        // Taking an ad removes it from the cache; the idle lets the reload queued for the giving
        // slot run.
        ShadowLooper.idleMainLooper()
        // the slot that gave its ad loads a new one
        assertTrue(cached("aduxte")!!.target is FacebookInterstitialAd)
        // Once aduxte holds rank 3 against aducon's 2, aducon first receives aduxte's ad and only
        // then its own.
        val top = put("aduxte", 3, "int")
        assertSame(top, SharedAdManager.takeSharedAd("aducon"))
        assertSame(con, SharedAdManager.takeSharedAd("aducon"))
        // no interstitial left; the open slot falls back to interstitial forms only
        assertNull(SharedAdManager.takeSharedAd("aduopn"))
        // A slot name absent from the config gets null.
        assertNull(SharedAdManager.takeSharedAd("unknown"))
    }

    @Test
    fun filterSharedAdsSelectsByFormAndOrdersByRank() {
        put("a", 1, "ad_open"); put("b", 2, "ad_int"); put("c", 3, "int"); put("d", 4, "ad_nav"); put("e", 5, "nav")
        // Kind 1 selects the open form, 2 the two interstitial forms, 3 the two native forms, and
        // any other kind nothing. Within a kind, higher rank comes first, so c (3) precedes b (2).
        assertEquals(listOf("a"), SharedAdManager.filterSharedAds(1).keys.toList())
        assertEquals(listOf("c", "b"), SharedAdManager.filterSharedAds(2).keys.toList())
        assertEquals(listOf("e", "d"), SharedAdManager.filterSharedAds(3).keys.toList())
        assertTrue(SharedAdManager.filterSharedAds(4).isEmpty())
    }

    @Test
    fun adsOlderThanAnHourAreNotFreshAndGetReloaded() {
        config(slot("aducon", ad("0000000002", 1, "ad_int")))
        SharedAdManager.initCache()
        // An age of exactly one hour already counts as stale, while 3,599,000 ms below still
        // counts as fresh.
        val old = put("aducon", 1, "ad_int", age = 3_600_000)
        assertFalse(SharedAdManager.isPullingFresh("aducon"))
        SharedAdManager.loadAdsFor("aducon")
        ShadowLooper.idleMainLooper()
        assertTrue(cached("aducon") !== old && SharedAdManager.isPullingFresh("aducon"))
        val fresh = put("aducon", 1, "ad_int", age = 3_599_000)
        SharedAdManager.loadAdsFor("aducon")
        ShadowLooper.idleMainLooper()
        assertSame(fresh, cached("aducon"))
    }

    @Test
    fun toAdUnitIdKeepsKnownPublisherPrefixesAndPrefixesTheRest() {
        assertEquals("ca-app-pub-3940256099942544/1033173712", SharedAdManager.toAdUnitId("ca-app-pub-3940256099942544/1033173712"))
        assertEquals("ca-app-pub-0000000000000000/0000000001", SharedAdManager.toAdUnitId("ca-app-pub-0000000000000000/0000000001"))
        // A bare id gets the publisher prefix prepended as is, even when it contains its own
        // slash.
        assertEquals("ca-app-pub-0000000000000000/123/456", SharedAdManager.toAdUnitId("123/456"))
    }
}
