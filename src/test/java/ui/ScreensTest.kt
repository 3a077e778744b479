package ui

import android.app.Application
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.model.InitViewModel
import com.ando.vproxyf.R
import com.example.m1133.data.java_bean.GeoIpBean
import com.example.m1133.data.java_bean.VpEntryBean
import androidx.recyclerview.widget.RecyclerView
import com.example.m1133.keep_alive.NoticeService
import com.example.m1133.keep_alive.workmanager.MyWorkManager
import com.example.m1133.ui.frame.*
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import razerdp.basepopup.BasePopupInitializer
import java.time.Duration

/** The screens: started as the program starts them, driven by taps, read from what shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreensTest {
    private lateinit var app: Application
    private val p = AppSettings.properties

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        AppState.useMockData = true
        AppState.isConnecting = false
        AppSettings.showPrivacyPref.setValue(p[4], false)
        AppSettings.vpEntryPref.setValue(p[2], """[{"alissServer":"Local","serverAddr":"127.0.0.9","country":"US","ovpPorts":"1194"}]""")
        AppSettings.powerfulVpEntryPref.setValue(p[3], "127.0.0.9")
        org.robolectric.shadows.ShadowVpnService.setPrepareResult(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ando.vproxyf.androidx-startup")
        Robolectric.setupContentProvider(BasePopupInitializer::class.java)
        for (url in listOf("http://www.app-site.example/privacy", AppUtils.SHARE_URL))
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)),
                android.content.pm.ResolveInfo().apply { activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
    }

    private fun engineStarted() = generateSequence { shadowOf(app).nextStartedService }
        .any { it.component?.className == xxx.example.aduproxy.force.AuxiliaryService::class.java.name }

    private fun idle(seconds: Long) = ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS)

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private inline fun <reified T : View> find(v: View, crossinline ok: (T) -> Boolean = { true }): T =
        all(v).filterIsInstance<T>().first { ok(it) }

    private fun all(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    private fun popupTexts() = shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.contentView?.let { texts(it) } ?: emptyList()

    private fun setConfig(key: String, value: com.google.gson.JsonElement) {
        AppUtils.getAppCollocation()
        val json = JsonParser.parseString(AppSettings.appCollocationPref.getValue(p[1]) as String).asJsonObject
        json.add(key, value)
        AppSettings.appCollocationPref.setValue(p[1], json.toString())
    }

    @Test
    fun launchLinksThePolicySetsUpAdsOnceAndOpensHomeWithTypeWhenProgressEnds() {
        ads.SharedAdManager.collocationCache.clear(); ads.SharedAdManager.targetCache.clear() // the launch slot is off
        val act = Robolectric.buildActivity(InitActivity::class.java, Intent(app, InitActivity::class.java).putExtra("type", "news")).setup().get()
        idle(1)
        assertTrue(act.initStarted.get())
        val content = act.findViewById<View>(R.id.tvContent) as TextView
        val text = content.text as Spanned
        val span = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("Privacy Policy", text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
        span.onClick(content)
        assertEquals("http://www.app-site.example/privacy", shadowOf(act).nextStartedActivity.dataString)

        act.findViewById<View>(R.id.btnStart).performClick()
        assertTrue(act.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)))
        idle(11)
        assertEquals(1000, (act.viewModel.value as InitViewModel).progress.value)
        val bar = find<android.widget.ProgressBar>(act.window.decorView)
        assertEquals(listOf(1000, 1000), listOf(bar.progress, bar.max)) // the bar follows the progress to its end
        val next = shadowOf(act).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals("news", next.getStringExtra("type"))
        assertTrue(act.isFinishing)

        // with the launch slot on, home opens once the launch ad is closed, with the type all the same
        val slots = JsonParser.parseString(AppSettings.appCollocationPref.getValue(p[1]) as String).asJsonObject["configAd"].asJsonArray
        slots.map { it.asJsonObject }.first { it["advName"].asString == "aduopn" }.addProperty("closeSwitch", true)
        setConfig("configAd", slots)
        ads.SharedAdManager.collocationCache.clear() // read again from the config
        val withAd = Robolectric.buildActivity(InitActivity::class.java, Intent(app, InitActivity::class.java).putExtra("type", "speed_push")).setup().get()
        idle(1)
        val revenues = com.adjust.sdk.Adjust.trackedAdRevenues.size
        withAd.findViewById<View>(R.id.btnStart).performClick()
        idle(11)
        assertEquals(revenues + 1, com.adjust.sdk.Adjust.trackedAdRevenues.size) // the launch ad was shown
        val afterAd = shadowOf(withAd).nextStartedActivity
        assertEquals(MainActivity::class.java.name, afterAd.component?.className)
        assertEquals("speed_push", afterAd.getStringExtra("type"))
    }

    @Test
    fun launchWithDestructOnlyCloses() {
        val act = Robolectric.buildActivity(InitActivity::class.java, Intent(app, InitActivity::class.java).putExtra("destruct", true)).setup().get()
        act.findViewById<View>(R.id.btnStart).performClick()
        idle(11)
        assertTrue(act.isFinishing)
        assertNull(shadowOf(act).nextStartedActivity)
    }

    @Test
    fun homeTabsSwitchPagesAndStartServicesWorkAndBlocking() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val act = c.get()
        idle(1)
        val frags = act.supportFragmentManager.fragments
        assertTrue(frags.any { it is OneFragment && !it.isHidden } && frags.any { it is TwoFragment && it.isHidden })
        act.findViewById<ViewGroup>(R.id.tabBar).getChildAt(1).performClick()
        idle(1)
        assertTrue(frags.any { it is TwoFragment && !it.isHidden } && frags.any { it is OneFragment && it.isHidden })
        assertEquals(NoticeService::class.java.name, shadowOf(app).nextStartedService.component?.className)
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag(MyWorkManager::class.java.name).get().isEmpty())
        AppState.isBlocked = true
        c.pause().resume()
        assertEquals(View.GONE, act.findViewById<View>(R.id.tabBar).visibility)
        AppState.isBlocked = false
    }

    @Test
    fun cnSimShowsOnlyTheBanPopup() {
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("cn")
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        assertTrue(act.supportFragmentManager.fragments.isEmpty())
        assertTrue(popupTexts().isNotEmpty())
    }

    @Test
    fun notificationExtrasOpenThumbsUpAndUpdatePopups() {
        val c = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("main_index", 2)).setup()
        idle(1)
        assertTrue(shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.ratingBar) != null)
        setConfig("forceDialog", JsonParser.parseString("""{"appForce":true,"appVerMin":11,"stopVerApp":0,"title":"Update now","updateMsg":"Get 2.0"}"""))
        c.newIntent(Intent(app, MainActivity::class.java).putExtra("main_index", 4))
        idle(1)
        assertTrue(popupTexts().containsAll(listOf("Update now", "Get 2.0")))
    }

    @Test
    fun connectPageShowsStateAndServerOpensScreensAndToggles() {
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        val v = act.oneFragment.requireView()
        assertTrue(texts(v).contains("Connect"))
        v.findViewById<View>(R.id.ivSetting).performClick()
        assertEquals(SetActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        v.findViewById<View>(R.id.ivOrientation).performClick()
        assertEquals(OrientationActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        v.findViewById<View>(R.id.tabs).performClick()
        assertEquals(EntryActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        v.findViewById<View>(R.id.animation).performClick()
        idle(1)
        assertTrue(engineStarted()) // the result page opens once connected (ConnectFlowTest)
    }

    @Test
    fun firstRunPrivacyPopupAcceptClearsFlagAndConnects() {
        setConfig("aduplsj", com.google.gson.JsonPrimitive(true))
        AppSettings.showPrivacyPref.setValue(p[4], true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        idle(1)
        shadowOf(app).latestPopupWindow!!.contentView.findViewById<View>(R.id.btnAgree).performClick()
        idle(1)
        assertEquals(false, AppSettings.showPrivacyPref.getValue(p[4]))
        assertTrue(engineStarted()) // the result page opens once connected (ConnectFlowTest)
    }

    @Test
    fun serverListShowsFastServersWithHalvedPingAndGoHandsTheTappedOneToHome() {
        val act = Robolectric.buildActivity(EntryActivity::class.java).setup().get()
        idle(1)
        // the header's whole title shows above the recommended-server row
        val title = act.findViewById<TextView>(R.id.tvExit)
        val shown = android.graphics.Rect()
        assertTrue(title.getGlobalVisibleRect(shown) && shown.height() == title.height)
        val rowTop = IntArray(2).also { act.findViewById<View>(R.id.powerfulLayout).getLocationOnScreen(it) }[1]
        assertTrue("${shown.bottom} > $rowTop", shown.bottom <= rowTop)
        val vm = act.viewModel.value as app.model.EntryViewModel
        val fast = VpEntryBean(alissServer = "Fast", serverAddr = "127.0.0.2").apply { pingConn = 300 }
        val slow = VpEntryBean(alissServer = "Slow", serverAddr = "127.0.0.3").apply { pingConn = 1500 }
        vm.entries.value = listOf(fast, slow)
        idle(1)
        val list = find<RecyclerView>(act.window.decorView)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.getChildAt(0)
        assertTrue(texts(row).contains("Fast") && texts(row).any { it.contains("150") })
        row.performClick()
        act.findViewById<View>(R.id.btnGo).performClick()
        val home = shadowOf(act).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component?.className)
        assertEquals("127.0.0.2", home.getParcelableExtra<VpEntryBean>("tobe_proxy")!!.serverAddr)
    }

    @Test
    fun settingsRowsOpenSpeedTestRatingShareAndAbout() {
        val act = Robolectric.buildActivity(SetActivity::class.java).setup().get()
        fun row(text: String) = find<TextView>(act.window.decorView) { it.text.toString() == text }
        (row("Speed test").parent as View).performClick()
        assertEquals(FunctionVelocityActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        row("Share").performClick()
        val share = shadowOf(act).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(AppUtils.SHARE_URL, share.getStringExtra(Intent.EXTRA_TEXT))
        row("About us").performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(act).nextStartedActivity.component?.className)
        row("Rate us").performClick()
        idle(1)
        val bar = shadowOf(app).latestPopupWindow!!.contentView.findViewById<com.willy.ratingbar.BaseRatingBar>(R.id.ratingBar)
        bar.layout(0, 0, 500, 50)
        val now = android.os.SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 490f, 10f, 0))
        assertEquals(true, AppSettings.thumbsUpedPref.getValue(p[9]))
        assertEquals(AppUtils.SHARE_URL, shadowOf(act).nextStartedActivity.dataString)
        act.findViewById<View>(R.id.ivExit).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun aboutOpensPolicyAndChecksVersion() {
        val act = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        act.findViewById<View>(R.id.btn).performClick()
        assertEquals("http://www.app-site.example/privacy", shadowOf(act).nextStartedActivity.dataString)
        act.findViewById<View>(R.id.btnCheck).performClick()
        assertEquals("This is the latest version", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun ipLocationShowsGeoIpAndLoadsTheMap() {
        AppState.geoIp = com.google.gson.Gson().fromJson("""{"city":"Springfield","region":"Oregon","country_code":"US","countryCode":"US"}""", GeoIpBean::class.java)
        val act = Robolectric.buildActivity(OrientationActivity::class.java).setup().get()
        assertTrue(texts(act.window.decorView).containsAll(listOf("Springfield", "Oregon", "US")))
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map",
            (act.findViewById<View>(R.id.webView) as android.webkit.WebView).url)
    }

    @Test
    fun speedTestReportsAfterFiveSeconds() {
        val act = Robolectric.buildActivity(FunctionVelocityActivity::class.java).setup().get()
        act.viewModel.value.let { (it as app.model.VelocityViewModel).peakRxSpeed = 12; it.peakTxSpeed = 3 }
        idle(4)
        assertNull(shadowOf(act).nextStartedActivity)
        idle(2)
        val report = shadowOf(act).nextStartedActivity
        assertTrue(act.isFinishing)
        val shown = Robolectric.buildActivity(FunctionVelocityReportActivity::class.java, report).setup().get()
        assertEquals("12", (shown.findViewById<View>(R.id.textView43) as TextView).text.toString())
        assertEquals("3", (shown.findViewById<View>(R.id.textView53) as TextView).text.toString())
    }

    @Test
    fun connectionResultHidesCoverForDisconnectAndExits() {
        val act = Robolectric.buildActivity(AgentActivity::class.java, Intent(app, AgentActivity::class.java).putExtra("agent", 2)).setup().get()
        assertEquals(View.GONE, act.findViewById<View>(R.id.adCover).visibility)
        val shown = Robolectric.buildActivity(AgentActivity::class.java, Intent(app, AgentActivity::class.java).putExtra("agent", 1)).setup().get()
        assertEquals(View.VISIBLE, shown.findViewById<View>(R.id.adCover).visibility)
        shown.findViewById<View>(R.id.ivExit).performClick()
        assertTrue(shown.isFinishing)
    }

    @Test
    fun disconnectResultRemindsAndAsksForNotificationsOnceADay() {
        for (k in listOf("adution", "aduquxin")) setConfig(k, com.google.gson.JsonPrimitive(true))
        setConfig("aduticou", com.google.gson.JsonPrimitive(6))
        AppState.lastNoticeResetTime = System.currentTimeMillis() - 49 * 3_600_000L
        val nm = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).apply { setNotificationsEnabled(false) }
        fun open(type: Int) = Robolectric.buildActivity(AgentActivity::class.java, Intent(app, AgentActivity::class.java).putExtra("agent", type)).setup().get()
        val act = open(3)
        assertEquals(3, shadowOf(nm.allNotifications.single().contentIntent).savedIntent.getIntExtra("main_index", 0))
        assertEquals(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(act).nextStartedActivityForResult.intent.action)
        val again = open(1)
        assertNull(shadowOf(again).nextStartedActivityForResult)
        assertEquals(1, nm.allNotifications.size)
        AppState.showingDialog = false
    }

    @Test
    fun updatePopupUpdateOpensTheStoreAndCancelCloses() {
        setConfig("forceDialog", JsonParser.parseString("""{"appForce":true,"appVerMin":11,"stopVerApp":0,"title":"Update now","updateMsg":"Get 2.0"}"""))
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle(1)
        val popup = shadowOf(app).latestPopupWindow!!
        popup.contentView.findViewById<View>(R.id.btnUpdate).performClick()
        assertEquals(AppUtils.SHARE_URL, shadowOf(act).nextStartedActivity.dataString)
        popup.contentView.findViewById<View>(R.id.btnCancel).performClick()
        idle(1)
        assertFalse(popup.isShowing)
    }

    @Test
    fun functionTabShowsTheHomeNativeAd() {
        ads.SharedAdManager.collocationCache.clear(); ads.SharedAdManager.targetCache.clear()
        setConfig("configAd", JsonParser.parseString("""[{"radi_diant":"aduhme","closeSwitch":true,"advName":"aduhme","innerAdList":[{"ad_id":"0000000003","weight":1,"adForm":"ad_nav"}]}]"""))
        ads.SharedAdManager.refreshAll()
        idle(1)
        val act = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        idle(1)
        act.findViewById<ViewGroup>(R.id.tabBar).getChildAt(1).performClick()
        idle(1)
        val two = act.supportFragmentManager.fragments.filterIsInstance<TwoFragment>().single()
        assertTrue(two.binding.layoutAdv.getChildAt(0) is com.google.android.gms.ads.nativead.NativeAdView)
    }

    @Test
    fun speedTestShowsTrafficEveryOneAndAHalfSeconds() {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED) })
        org.robolectric.shadows.ShadowTrafficStats.setTotalRxBytes(0); org.robolectric.shadows.ShadowTrafficStats.setTotalTxBytes(0)
        val act = Robolectric.buildActivity(FunctionVelocityActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowTrafficStats.setTotalRxBytes(5 * 1024); org.robolectric.shadows.ShadowTrafficStats.setTotalTxBytes(2 * 1024)
        fun shown() = texts(act.window.decorView).filter { it.all(Char::isDigit) }
        ShadowLooper.idleMainLooper(1400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("0", "0"), shown())
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("5", "2"), shown())
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(listOf("0", "0"), shown())
    }
}
