/*
 * Inflates the app's layouts with the app theme and checks each root and id'd view against the
 * type its caller casts to. Data-binding layouts are checked by their generated binding class. The
 * other layouts go through check, and notification layouts through RemoteViews. The Lottie
 * animations must load and cover the frames the connect button plays.
 */
package res

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieCompositionFactory
import app.binding.*
import com.ando.vproxyf.R
import com.example.m1133.ui.diy.ExitView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.willy.ratingbar.BaseRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Every layout inflates into the view types its binding class or activity casts to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    /**
     * The views in these layouts need the app theme's attributes to resolve, so a bare application
     * context would fail to inflate them.
     */
    private val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)

    /** Inflates [layout]; its root has [rootType] and each id holds a view of the paired type. */
    private fun check(layout: Int, rootType: Class<*>, vararg views: Pair<Int, Class<*>>) {
        // The parent supplies layout params while attachToRoot false returns the layout's own
        // root, whose type is then checked.
        val root = LayoutInflater.from(ctx).inflate(layout, FrameLayout(ctx), false)
        val name = ctx.resources.getResourceEntryName(layout)
        assertTrue(name, rootType.isInstance(root))
        // findViewById gives null for a missing id, and isInstance(null) is false, so a missing
        // view fails just as a wrong type does.
        for ((id, type) in views) assertTrue("$name ${ctx.resources.getResourceEntryName(id)}", type.isInstance(root.findViewById(id)))
    }

    @Test
    fun dataBindingLayoutsInflateThroughTheirBindingClasses() {
        // Each binding class maps the layout's tagged/id'd views and casts them; a missing view or a
        // view of another type fails here.
        val expected = mapOf(R.layout.activity_agent to ActivityAgentBindingImpl::class.java,
            R.layout.activity_entry to VpEntryBinding::class.java, R.layout.activity_function_velocity to CounterPairBinding::class.java,
            R.layout.activity_init to ProgressItemBinding::class.java, R.layout.activity_main to HomeTabsBinding::class.java,
            R.layout.activity_orientation to GeoIpBinding::class.java, R.layout.activity_set to SettingBinding::class.java,
            R.layout.entry_layout to VpEntryItemBinding::class.java, R.layout.one_fragment to OneFragmentBinding::class.java,
            R.layout.popup_update to ForceDialogBindingImpl::class.java, R.layout.two_fragment to TwoFragmentBindingImpl::class.java)
        for ((layout, cls) in expected) {
            // Fails with the layout's entry name if DataBindingUtil returns another binding class
            // for it.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(ctx), layout, FrameLayout(ctx), false)
            assertTrue(ctx.resources.getResourceEntryName(layout), cls.isInstance(binding))
        }
        // ExitView's styleable: the label attribute reaches the bar's text, the icon stays visible by default.
        val set = DataBindingUtil.inflate<SettingBinding>(LayoutInflater.from(ctx), R.layout.activity_set, null, false)
        assertEquals("Settings", set.exitView.findViewById<TextView>(R.id.tvExit).text.toString())
        // No icon attribute is set in this layout, so the icon's visibility shows the default.
        assertEquals(View.VISIBLE, set.exitView.binding.icon.visibility)
    }

    @Test
    fun otherLayoutsHoldTheViewsTheirCallersCastTo() {
        val iv = ImageView::class.java; val tv = TextView::class.java; val fl = FrameLayout::class.java
        check(R.layout.activity_about_us, LinearLayout::class.java, R.id.btn to LinearLayout::class.java,
            R.id.btnCheck to tv, R.id.imageView11 to iv)
        check(R.layout.activity_function_velocity_report, ConstraintLayout::class.java, R.id.exitView to ExitView::class.java,
            R.id.layoutAdv to fl, R.id.layoutAdvNative to fl, R.id.textView41 to tv, R.id.textView43 to tv,
            R.id.textView51 to tv, R.id.textView53 to tv)
        check(R.layout.advertising_layout, NativeAdLayout::class.java, R.id.actionTv to tv,
            R.id.ad_choices_container to RelativeLayout::class.java, R.id.adTag to LinearLayout::class.java,
            R.id.bottomTv to tv, R.id.logoIv to iv, R.id.native_ad_sponsored_label to tv, R.id.textView3 to tv, R.id.topTv to tv)
        check(R.layout.admob_little_native, NativeAdView::class.java, R.id.actionTv to tv, R.id.bottomTv to tv,
            R.id.logoIv to iv, R.id.textView2 to tv, R.id.topTv to tv)
        check(R.layout.admob_large_native, NativeAdView::class.java, R.id.actionTv to tv, R.id.bottomTv to tv,
            R.id.cardView to ConstraintLayout::class.java, R.id.logoIv to iv, R.id.mediaView to MediaView::class.java,
            R.id.textView2 to tv, R.id.topTv to tv)
        check(R.layout.popup_thumbs_up, LinearLayout::class.java, R.id.ratingBar to BaseRatingBar::class.java)
        check(R.layout.popup_privacy, View::class.java, R.id.btnAgree to tv)
        // Only the root is checked for popup_ban.
        check(R.layout.popup_ban, View::class.java)
        // The notification layouts go through RemoteViews, which refuses views it cannot remote.
        for (layout in intArrayOf(R.layout.notice_headsup_layout, R.layout.notice_big_layout)) {
            // RemoteViews can only inflate view classes it is allowed to remote; any other view
            // makes apply throw.
            val rv = RemoteViews(ctx.packageName, layout)
            rv.setTextViewText(R.id.textView, "t")
            rv.setImageViewResource(R.id.imageView, R.mipmap.ic_404)
            // Only the big layout has a button text to fill.
            if (layout == R.layout.notice_big_layout) rv.setTextViewText(R.id.buttonText, "b")
            // The layout's text must reach the inflated TextView, which proves the remote call was
            // applied.
            val v = rv.apply(ctx, FrameLayout(ctx)) as ViewGroup
            assertEquals("t", v.findViewById<TextView>(R.id.textView).text.toString())
        }
    }

    @Test
    fun lottieAnimationsCoverTheFramesTheConnectButtonPlays() {
        // OneFragment plays concatenate's frames 0-79, then loops 80-139.
        val concatenate = LottieCompositionFactory.fromRawResSync(ctx, R.raw.concatenate).value!!
        // The loop ends at frame 139, so the composition must reach at least that frame; a failed
        // parse leaves value null, and the !! fails.
        assertTrue(concatenate.endFrame >= 139f)
        // The success animation must parse and hold at least one layer.
        assertTrue(LottieCompositionFactory.fromRawResSync(ctx, R.raw.success).value!!.layers.isNotEmpty())
    }
}
