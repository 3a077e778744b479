/*
 * Inflates each layout through DataBindingUtil with this test class as lifecycle owner, binds a
 * model or bean, runs executePendingBindings and reads the bound views. The class is its own
 * LifecycleOwner, with a LifecycleRegistry that setUp moves to RESUMED, because LiveData-backed
 * bindings only deliver values while their owner is at least started. The server-list test instead
 * lays out a real RecyclerView so that EntryAdapter creates and binds its rows. Clicks go through
 * performClick, so the layouts' click bindings reach the models just as a tap would.
 */
package bind

import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.adapter.EntryAdapter
import app.binding.ActivityAgentBinding
import app.binding.BaseVpEntryBinding
import app.binding.CounterPairBinding
import app.binding.ForceDialogBindingImpl
import app.binding.GeoIpBinding
import app.binding.HomeTabsBinding
import app.binding.OneFragmentBinding
import app.binding.ProgressItemBinding
import app.binding.TwoFragmentBinding
import app.binding.VpEntryBinding
import app.core.AppSettings
import app.core.AppState
import app.model.EntryViewModel
import app.model.FragmentViewModel
import app.model.HomeViewModel
import app.model.InitViewModel
import app.model.VelocityViewModel
import app.scopeutils.ConnectionState
import app.scopeutils.StatusUpdate
import com.ando.vproxyf.R
import com.example.m1133.data.java_bean.ForceDialogBean
import com.example.m1133.data.java_bean.GeoIpBean
import com.example.m1133.data.java_bean.VpEntryBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xxx.example.aduproxy.force.VpForce

/** The data bindings: each layout maps to its binding class, whose views show the bound values. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest : LifecycleOwner {
    private lateinit var app: Application
    /**
     * The registry starts out INITIALIZED; until setUp advances it, LiveData values would not
     * reach the views.
     */
    private val registry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle get() = registry

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        registry.currentState = Lifecycle.State.RESUMED
    }

    /**
     * The FrameLayout parent only supplies layout params, since attachToParent is false. The
     * lifecycle owner is set before any model is bound, so LiveData fields are observed from the
     * first bind.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(LayoutInflater.from(app), layout, FrameLayout(app), false)!!
            .also { it.lifecycleOwner = this }

    private fun entry(name: String, ping: Int) = VpEntryBean(alissServer = name, country = "US").apply { pingConn = ping }

    @Test
    fun serverRowsColourThePingAndReportTaps() {
        val adapter = EntryAdapter()
        adapter.data = listOf(entry("a", 120), entry("b", 400), entry("c", 1500))
        var tapped = -1
        adapter.listener = EntryAdapter.OnItemClickListener { _, _, position -> tapped = position }
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); this.adapter = adapter }
        // An exact 1080 by 1920 measure and layout make the RecyclerView create and bind all three
        // rows without an attached window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0..2).map { DataBindingUtil.getBinding<BaseVpEntryBinding>(list.getChildAt(it))!! }
        // A pingConn of 120 is shown as "60 ms", so rows show half the stored ping; the entry
        // screen below shows 240 as "120 ms" the same way.
        assertEquals("60 ms", rows[0].pingText.text.toString())
        // Pings of 120, 400 and 1500 each get a different colour, in the order low, middle, high.
        assertEquals(listOf(Color.parseColor("#04D560"), Color.parseColor("#D5C104"), Color.parseColor("#D53B04")),
            rows.map { it.pingText.currentTextColor })
        // Tapping the second row reports position 1 to the listener.
        list.getChildAt(1).performClick()
        assertEquals(1, tapped)
    }

    @Test
    fun homeTabsSwitchPagesThroughTheModel() {
        val binding = inflate<HomeTabsBinding>(R.layout.activity_main)
        val model = HomeViewModel()
        binding.setModel(model)
        binding.executePendingBindings()
        assertEquals("Home", binding.homeLabel.text.toString())
        assertEquals(View.GONE, binding.functionLabel.visibility)

        // The tab click sets tab to 2 and fragmentData to twoFragment; only executePendingBindings
        // then pushes that state into the labels.
        binding.functionTab.performClick()
        binding.executePendingBindings()
        assertEquals(2, model.tab.value)
        assertSame(model.twoFragment, model.fragmentData.value)
        assertEquals("Function", binding.functionLabel.text.toString())
        assertEquals(View.VISIBLE, binding.functionLabel.visibility)
    }

    @Test
    fun connectPageFollowsTheVpnState() {
        val binding = inflate<OneFragmentBinding>(R.layout.one_fragment)
        val model = FragmentViewModel()
        binding.setViewModel(model)
        // With no entry and NOT_CONNECTED, the page shows its default texts and keeps the
        // animation visible.
        model.mutableEntryData.value = null
        model.connectionType.value = ConnectionState.NOT_CONNECTED
        binding.executePendingBindings()
        assertEquals("Connect", binding.titleText.text.toString())
        assertEquals("Fastest Server", binding.serverText.text.toString())
        assertEquals(View.VISIBLE, binding.animationView.visibility)

        // CONNECTED reaches the model only through VpForce.publishStatus, and idling the main
        // looper delivers it; connectionType is never set directly here.
        VpForce.publishStatus(StatusUpdate(ConnectionState.CONNECTED, null))
        shadowOf(Looper.getMainLooper()).idle()
        model.mutableEntryData.value = entry("Tokyo 1", 50)
        binding.executePendingBindings()
        assertEquals("Connected", binding.titleText.text.toString())
        assertEquals(Color.WHITE, binding.titleText.currentTextColor)
        assertEquals("Tokyo 1", binding.serverText.text.toString())
        assertEquals(View.GONE, binding.animationView.visibility)
    }

    @Test
    fun launchStartNeedsTheAgreementMark() {
        val binding = inflate<ProgressItemBinding>(R.layout.activity_init)
        val model = InitViewModel()
        binding.setModel(model)
        binding.executePendingBindings()
        // The first icon tap leaves selected false, so the title tap does not start loading.
        binding.iconView.performClick()
        binding.titleText.performClick()
        assertEquals(false, model.selected.value)
        assertEquals(false, model.loading.value)

        // The second icon tap sets the mark; only now does the title tap start loading and store
        // the agreement under properties[8].
        binding.iconView.performClick()
        binding.titleText.performClick()
        binding.executePendingBindings()
        assertEquals(true, model.loading.value)
        assertEquals(View.VISIBLE, binding.progressBar.visibility)
        assertEquals(true, AppSettings.privacyPolicyPref.getValue(AppSettings.properties[8]))
    }

    @Test
    fun serverListShowsTheRecommendedServerAndSpinsOnRefresh() {
        val binding = inflate<VpEntryBinding>(R.layout.activity_entry)
        val model = EntryViewModel()
        model.currentEntry.value = entry("Paris", 240).apply { choose = true }
        binding.setViewModel(model)
        binding.setAdapter(EntryAdapter())
        binding.executePendingBindings()
        assertEquals("Paris", binding.serverText.text.toString())
        assertEquals("120 ms", binding.delayText.text.toString())
        assertEquals(View.GONE, binding.ivRotate.visibility)

        // A refresh tap makes the rotating icon visible.
        binding.refreshButton.performClick()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.ivRotate.visibility)
    }

    @Test
    fun speedGeoAndUpdateScreensShowTheirValues() {
        val speed = inflate<CounterPairBinding>(R.layout.activity_function_velocity)
        val velocity = VelocityViewModel()
        speed.setModel(velocity)
        // 2048 is shown as a plain number with no unit conversion, and the counter that was never
        // set shows 0.
        velocity.rxSpeed.value = 2048
        speed.executePendingBindings()
        assertEquals("2048", speed.firstText.text.toString())
        assertEquals("0", speed.secondText.text.toString())

        val geo = inflate<GeoIpBinding>(R.layout.activity_orientation)
        // Only city, region and country code are read back from this bean.
        geo.setGeoIp(GeoIpBean("", "", "", "Lyon", "", "", "France", "FR", "127.0.0.1", true, 0.0, 0.0, "", "Rhone", "", true, ""))
        geo.executePendingBindings()
        assertEquals(listOf("Lyon", "Rhone", "FR"), listOf(geo.cityView, geo.regionView, geo.countryCodeView).map { it.text.toString() })

        val update = inflate<ForceDialogBindingImpl>(R.layout.popup_update)
        update.setForceDialogBean(ForceDialogBean(true, 11, 0, null, "New version", "Please update"))
        update.executePendingBindings()
        assertEquals("New version", update.titleText.text.toString())
        assertEquals("Please update", update.messageText.text.toString())

        // Only the presence of the layoutAdv view in these two layouts is checked.
        assertTrue(inflate<ActivityAgentBinding>(R.layout.activity_agent).layoutAdv != null)
        assertTrue(inflate<TwoFragmentBinding>(R.layout.two_fragment).layoutAdv != null)
    }
}
