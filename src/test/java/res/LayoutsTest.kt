package res

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.ando.vproxyf.R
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

/** Job 5: every layout inflates into the view types its binding class or activity casts to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsTest {
    private val EXIT_VIEW = "com.example.m1133.ui.diy.ExitView"
    private val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), R.style.AppTheme)

    private fun find(root: View, key: Any): View? =
        if (key is Int) root.findViewById(key) else root.findViewWithTag("binding_$key")

    /** Inflates [layout]; the root has [rootType] (and tag layout/<name>_0 when [name] is given); each
     *  binding_N index (String) or id (Int) holds a view of the paired type. */
    private fun check(layout: Int, name: String?, rootType: Class<*>, vararg views: Pair<Any, Any>): View {
        val root = LayoutInflater.from(ctx).inflate(layout, FrameLayout(ctx), false)
        assertTrue(name ?: "$layout", rootType.isInstance(root))
        if (name != null) assertEquals("layout/${name}_0", root.tag)
        for ((key, type) in views) {
            val cls = if (type is String) Class.forName(type) else type as Class<*>
            assertTrue("$name $key", cls.isInstance(find(root, key)))
        }
        return root
    }

    @Test
    fun dataBindingLayoutsPutEachViewAtItsIndex() {
        val iv = ImageView::class.java; val tv = TextView::class.java; val ev = EXIT_VIEW
        val fl = FrameLayout::class.java; val ll = LinearLayout::class.java; val cl = ConstraintLayout::class.java
        val lottie = LottieAnimationView::class.java
        check(R.layout.activity_main, "activity_main", cl, "1" to RelativeLayout::class.java, "2" to ll, "3" to iv,
            "4" to tv, "5" to ll, "6" to iv, "7" to tv, R.id.fragment_container to fl)
        check(R.layout.one_fragment, "one_fragment", cl, "1" to iv, "2" to iv, "3" to lottie, "4" to lottie, "5" to tv,
            "6" to ll, "7" to iv, "8" to tv, R.id.imageView2 to iv, R.id.layoutAdv to fl)
        check(R.layout.two_fragment, "two_fragment", View::class.java, R.id.layoutAdv to fl)
        check(R.layout.activity_init, "activity_init", cl, "1" to cl, "2" to tv, "3" to iv,
            "4" to ProgressBar::class.java, R.id.tvContent to tv)
        check(R.layout.activity_entry, "activity_entry", ll, "1" to iv, "2" to iv, "3" to iv, "4" to tv, "5" to tv,
            "6" to iv, "7" to RecyclerView::class.java, R.id.exitView to ev, R.id.powerfulLayout to cl,
            R.id.textView30 to tv, R.id.btnGo to tv)
        check(R.layout.entry_layout, "entry_layout", cl, "1" to iv, "2" to tv, "3" to tv, "4" to iv, R.id.textView30 to View::class.java)
        check(R.layout.activity_function_velocity, "activity_function_velocity", ll, "1" to tv, "2" to tv,
            R.id.textView41 to tv, R.id.textView51 to tv)
        check(R.layout.activity_orientation, "activity_orientation", cl, "1" to tv, "2" to tv, "3" to tv,
            R.id.exitView4 to ev, R.id.cardView to View::class.java, R.id.webView to WebView::class.java,
            R.id.textView36 to tv, R.id.textView37 to tv, R.id.textView38 to tv, R.id.layoutAdvNative to fl, R.id.layoutAdv to fl)
        check(R.layout.activity_agent, "activity_agent", View::class.java, R.id.exitView to ev,
            R.id.adCover to View::class.java, R.id.layoutAdv to fl)
        check(R.layout.popup_update, "popup_update", ll, "1" to tv, "2" to tv, R.id.btnUpdate to tv, R.id.btnCancel to tv)
        val set = check(R.layout.activity_set, "activity_set", ll, "1" to ll, "2" to tv, "3" to tv, "4" to tv,
            R.id.exitView to ev, R.id.llGong to ll, R.id.layoutAdv to fl)
        // ExitView's styleable: the label attribute reaches the bar's text, the icon stays visible by default.
        assertEquals("Settings", set.findViewById<TextView>(R.id.tvExit).text.toString())
        assertEquals(View.VISIBLE, set.findViewById<View>(R.id.ivExit).visibility)
    }

    @Test
    fun otherLayoutsHoldTheViewsTheirCallersCastTo() {
        val iv = ImageView::class.java; val tv = TextView::class.java; val fl = FrameLayout::class.java
        check(R.layout.activity_about_us, null, LinearLayout::class.java, R.id.btn to LinearLayout::class.java,
            R.id.btnCheck to tv, R.id.imageView11 to iv)
        check(R.layout.activity_function_velocity_report, null, ConstraintLayout::class.java, R.id.exitView to EXIT_VIEW,
            R.id.layoutAdv to fl, R.id.layoutAdvNative to fl, R.id.textView41 to tv, R.id.textView43 to tv,
            R.id.textView51 to tv, R.id.textView53 to tv)
        check(R.layout.advertising_layout, null, NativeAdLayout::class.java, R.id.actionTv to tv,
            R.id.ad_choices_container to RelativeLayout::class.java, R.id.adTag to LinearLayout::class.java,
            R.id.bottomTv to tv, R.id.logoIv to iv, R.id.native_ad_sponsored_label to tv, R.id.textView3 to tv, R.id.topTv to tv)
        check(R.layout.admob_little_native, null, NativeAdView::class.java, R.id.actionTv to tv, R.id.bottomTv to tv,
            R.id.logoIv to iv, R.id.textView2 to tv, R.id.topTv to tv)
        check(R.layout.admob_large_native, null, NativeAdView::class.java, R.id.actionTv to tv, R.id.bottomTv to tv,
            R.id.cardView to ConstraintLayout::class.java, R.id.logoIv to iv, R.id.mediaView to MediaView::class.java,
            R.id.textView2 to tv, R.id.topTv to tv)
        check(R.layout.popup_thumbs_up, null, LinearLayout::class.java, R.id.ratingBar to BaseRatingBar::class.java)
        check(R.layout.popup_privacy, null, View::class.java, R.id.btnAgree to tv)
        check(R.layout.popup_ban, null, View::class.java)
        // The notification layouts go through RemoteViews, which refuses views it cannot remote.
        for (layout in intArrayOf(R.layout.notice_headsup_layout, R.layout.notice_big_layout)) {
            val rv = RemoteViews(ctx.packageName, layout)
            rv.setTextViewText(R.id.textView, "t")
            rv.setImageViewResource(R.id.imageView, R.mipmap.ic_404)
            if (layout == R.layout.notice_big_layout) rv.setTextViewText(R.id.buttonText, "b")
            val v = rv.apply(ctx, FrameLayout(ctx)) as ViewGroup
            assertEquals("t", v.findViewById<TextView>(R.id.textView).text.toString())
        }
    }

    @Test
    fun lottieAnimationsCoverTheFramesTheConnectButtonPlays() {
        // OneFragment plays concatenate's frames 0-79, then loops 80-139.
        val concatenate = LottieCompositionFactory.fromRawResSync(ctx, R.raw.concatenate).value!!
        assertTrue(concatenate.endFrame >= 139f)
        assertTrue(LottieCompositionFactory.fromRawResSync(ctx, R.raw.success).value!!.layers.isNotEmpty())
    }
}
