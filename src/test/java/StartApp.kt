/*
 * Robolectric end-to-end test of a cold start. It brings up the backend once for the class, drives
 * the launch activity until it asks for MainActivity, then builds MainActivity from that intent
 * and checks the home screen's texts. Each wait polls against a 30-second wall-clock deadline
 * while advancing the main looper, so a step that never finishes ends in a failed assertion rather
 * than a hang. The helpers tap and show walk the view tree depth first.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import app.core.AppUtils
import backend.BackendServer
import com.example.m1133.AduproxyApp
import com.example.m1133.ui.frame.InitActivity
import com.example.m1133.ui.frame.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import razerdp.basepopup.BasePopupInitializer
import java.io.File
import java.time.Duration

/**
 * Starts the app as a device does: the backend stand-in on 127.0.0.1, the startup providers, AduproxyApp,
 * then the launcher InitActivity, whose launch flow is followed to the home screen. Prints the screen that
 * shows and its texts and writes target/screens/home.png.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    companion object {
        /** As on a device, the backend is up before the app starts: this runs before AduproxyApp is created. */
        @BeforeClass
        @JvmStatic
        fun backend() = BackendServer.start()
    }

    @Test
    fun startsAndReachesTheHomeScreen() {
        // Both startup providers are set up by hand with their authorities, so their initializers
        // have run before any activity starts.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ando.vproxyf.androidx-startup")
        Robolectric.setupContentProvider(BasePopupInitializer::class.java, "com.github.razerdp.com.ando.vproxyf.BasePopupInitializer")
        // The typed call casts the application, so the test expects AduproxyApp to be the
        // manifest's application class.
        val app = ApplicationProvider.getApplicationContext<AduproxyApp>()

        // setup() runs the activity through create, start and resume.
        val init = Robolectric.buildActivity(InitActivity::class.java).setup()
        show(init.get())
        // the launch screen stays while the start-up requests run (the server list with its pings)
        val loaded = System.currentTimeMillis() + 30_000
        // Sleeps in 50 ms steps until the server list is loaded or 30 seconds pass; the test goes
        // on either way.
        while (AppUtils.getVpEntry() == null && System.currentTimeMillis() < loaded) Thread.sleep(50)
        // the user taps Start; then consent, ads setup, progress to 1000, the launch ad and the home screen
        tap(init.get().window.decorView, "Start")
        var next = shadowOf(app).nextStartedActivity
        val end = System.currentTimeMillis() + 30_000
        while (next == null && System.currentTimeMillis() < end) {
            // Advances the main looper's clock by 200 ms and runs what falls due, so delayed steps
            // such as the progress and the ad wait move on. The short sleep gives background
            // threads time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
            // The started intent is looked for on the application's shadow first and then on the
            // activity's shadow.
            next = shadowOf(app).nextStartedActivity ?: shadowOf(init.get()).nextStartedActivity
        }
        assertEquals(MainActivity::class.java.name, next?.component?.className)

        // Built from the captured intent, so MainActivity receives the same extras a device would
        // pass.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val texts = show(main)
        // the home tab with the connect button's title (statics of earlier tests in this JVM may hold a connection)
        assertTrue(texts.toString(), "Home" in texts && texts.any { it in setOf("Connect", "Connecting", "Connected") })
        // a server from the backend's list
        assertTrue(texts.toString(), AppUtils.getVpEntry()!!.alissServer in texts)

        val root = main.window.decorView.rootView
        // The decor view must be laid out with a non-zero size, or createBitmap throws.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/screens/home.png")
        out.parentFile!!.mkdirs()
        // PNG is lossless, so the quality argument of 100 has no effect.
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${out.absolutePath}")
    }

    /**
     * Stops at the first match, because any short-circuits; the result is what performClick
     * returns, true when a click listener ran.
     */
    private fun tap(view: View, text: String): Boolean =
        if (view is TextView && view.text.toString() == text) view.performClick()
        else view is ViewGroup && (0 until view.childCount).any { tap(view.getChildAt(it), text) }

    /** Prints the activity's name and the texts of its visible views. */
    private fun show(activity: android.app.Activity): List<String> {
        val texts = ArrayList<String>()
        fun walk(view: View) {
            // A view that is not VISIBLE hides its whole subtree, so only what a user could see is
            // collected.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(activity.window.decorView)
        println("Screen: ${activity.javaClass.simpleName} ${texts.joinToString(" | ")}")
        return texts
    }
}
