/*
 * Drives BaseAdActivity through a Robolectric host activity: each test writes an ad configuration,
 * has SharedAdManager refresh its pool, idles the main looper so loads finish, then asks the host
 * to show an ad. The interstitial test follows a paid event from the shown ad into Adjust's
 * tracked revenue list and then into BackendServer's reports. The native test checks that each
 * network's ad view lands in the frame it was given. setUp clears both SharedAdManager caches and
 * Adjust's revenue list, because these singletons would otherwise carry state from one test into
 * the next.
 */
package ads

import android.app.Application
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppSettings
import app.core.AppState
import app.scopeutils.ConnectionState
import backend.BackendServer
import com.adjust.sdk.Adjust
import com.ando.vproxyf.R
import com.example.m1133.base_class.BaseAdActivity
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.NativeAdView
import xxx.example.aduproxy.force.VpnConnectionHolder
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** On screen: BaseAdActivity shows the pool's ads; paid events reach Adjust and the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdScreenTest {
    /**
     * An empty subclass, so Robolectric can build a concrete activity that has BaseAdActivity's
     * behaviour.
     */
    class AdHost : BaseAdActivity()

    private lateinit var host: AdHost

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AppState.appContext = app
        MMKV.initialize(app)
        AudienceNetworkAds.initialize(app)
        SharedAdManager.collocationCache.clear()
        SharedAdManager.targetCache.clear()
        Adjust.trackedAdRevenues.clear()
        // The theme is set on the activity before setup() runs create, so layouts inflated during
        // create resolve the app's theme attributes.
        host = Robolectric.buildActivity(AdHost::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    }

    /**
     * Stores the slots as the configAd array of the collocation JSON under properties[1], then
     * refreshes every slot; the three looper idles let the queued load callbacks finish before a
     * test shows anything.
     */
    private fun load(vararg slots: String) {
        AppSettings.appCollocationPref.setValue(AppSettings.properties[1],
            """{"aducdia":2,"aduysdmj":2,"adublsmd":false,"configAd":[${slots.joinToString(",")}]}""")
        SharedAdManager.refreshAll()
        repeat(3) { ShadowLooper.idleMainLooper() }
    }

    /**
     * Each slot gets a single ad of weight 1, so the given id and form are the only candidate the
     * slot can load.
     */
    private fun slot(name: String, id: String, form: String) =
        """{"radi_diant":"$name","closeSwitch":true,"advName":"$name","innerAdList":[{"ad_id":"$id","weight":1,"adForm":"$form"}]}"""

    @Test
    fun interstitialShowsAndItsPaidEventReachesAdjustAndTheBackend() {
        BackendServer.start()
        // With the state CONNECTED and a server address set, the paid-event report carries that
        // address, which the poll below searches for.
        VpnConnectionHolder.state = ConnectionState.CONNECTED
        VpnConnectionHolder.serverAddress = "127.0.0.5"
        load(slot("aducon", "0000000002", "ad_int"))
        val results = mutableListOf<Boolean>()
        // Results are collected instead of asserted inside the callback, so the check below also
        // proves the callback fired exactly once.
        host.showInterstitialAd("aducon") { results.add(it) }
        repeat(3) { ShadowLooper.idleMainLooper() }
        assertEquals(listOf(false), results)
        val revenue = Adjust.trackedAdRevenues.single()
        assertEquals("ca-app-pub-0000000000000000/0000000002", revenue.adRevenueUnit)
        assertEquals("aducon", revenue.adRevenuePlacement)
        // The delta of 1e-9 allows for floating-point rounding of the 0.0015 revenue.
        assertEquals(0.0015, revenue.revenue!!, 1e-9)
        val deadline = System.currentTimeMillis() + 10_000
        // The report arrives asynchronously, so the test polls in 100 ms steps for up to ten
        // seconds instead of asserting at once.
        while (BackendServer.reports.none { it.toString().contains("127.0.0.5") } && System.currentTimeMillis() < deadline) Thread.sleep(100)
        // The whole report list is the failure message, so a miss prints whatever did arrive.
        assertTrue(BackendServer.reports.toString(), BackendServer.reports.any { it.toString().contains("127.0.0.5") })
        // the slot that gave its ad has loaded a new one
        assertTrue(SharedAdManager.isPullingFresh("aducon"))
    }

    @Test
    fun nativeAdsFillTheScreensFrameWithTheirNetworksLayout() {
        VpnConnectionHolder.state = ConnectionState.NOT_CONNECTED
        // The "ad_nav" slot must come back as an AdMob NativeAdView and the "nav" slot as an
        // Audience Network NativeAdLayout, as the casts below require.
        load(slot("aduhme", "0000000003", "ad_nav"), slot("aduprt", "111_222", "nav"))
        val root = LinearLayout(host)
        val admobFrame = FrameLayout(host).also { root.addView(it) }
        val fanFrame = FrameLayout(host).also { root.addView(it) }
        // Both frames are attached to the activity's content before any ad is shown into them.
        host.setContentView(root)
        var shown = 0
        host.showNativeAd("aduhme", admobFrame) { shown++ }
        host.showNativeAd("aduprt", fanFrame) { shown++ }
        // The count is checked without idling the looper, so both show callbacks must have run
        // synchronously.
        assertEquals(2, shown)
        val admob = admobFrame.getChildAt(0) as NativeAdView
        assertEquals("Sponsored", admob.findViewById<TextView>(R.id.topTv)!!.text.toString())
        assertEquals("Open", admob.findViewById<TextView>(R.id.actionTv)!!.text.toString())
        val fan = fanFrame.getChildAt(0) as NativeAdLayout
        assertEquals("Advertiser 111", fan.findViewById<TextView>(R.id.topTv)!!.text.toString())
        // The AdChoices container must hold exactly one child view.
        assertEquals(1, fan.findViewById<android.view.ViewGroup>(R.id.ad_choices_container)!!.childCount)
    }
}
