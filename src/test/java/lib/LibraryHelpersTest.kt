/*
 * Calls the app's helper classes the way the app calls them and checks their visible effects.
 * Covered are log-name filters, report cleanup after upload responses, value equality, random
 * source, paint clamping, keyboard and context helpers, the ad-id watchdog, coroutine wrappers,
 * view traversal and resource loading. Each test stands alone. Only the upload test writes files,
 * and it uses a fresh temporary directory.
 */
package lib

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.advertising.AdIdWatchdog
import app.gatekeeper.GateKeeper
import app.net.suspendAndThrow
import app.resources.ResourceLoader
import app.scopeutils.DelayTaskCoroutine
import app.scopeutils.UiThreadCoroutine
import app.telemetry.HttpResponse
import app.telemetry.ResponseMeta
import app.view.AllViewsCollector
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import diagnostics.AnalysisLogFilter
import diagnostics.AnrLogFilter
import diagnostics.InstrumentData
import diagnostics.ResponseHandler
import graphics.CompatPaint
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import random.RandomProvider
import reportdata.ValidReport
import window.ContextUtils
import window.FocusAndShowKeyboardTask
import window.KeyboardUtils
import java.io.File
import java.io.IOException
import java.nio.file.Files

/** The library-style helpers the app carries, called as the app would call them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryHelpersTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun logFileFiltersAcceptOnlyTheirNumberedJsonNames() {
        // Any directory serves; the filters are judged by the file name alone.
        val dir = File(".")
        assertTrue(AnrLogFilter().accept(dir, "anr_log_7.json"))
        // A name needs digits after the prefix and ".json" at the end. A missing number, a wrong
        // prefix, another extension or extra leading text are all refused.
        assertFalse(AnrLogFilter().accept(dir, "anr_log_.json"))
        assertFalse(AnrLogFilter().accept(dir, "analysis_log_7.json"))
        assertTrue(AnalysisLogFilter().accept(dir, "analysis_log_42.json"))
        assertFalse(AnalysisLogFilter().accept(dir, "analysis_log_42.txt"))
        assertFalse(AnalysisLogFilter().accept(dir, "x_analysis_log_1.json"))
    }

    @Test
    fun uploadResponseSettlesReportsOnlyOnSuccess() {
        val dir = Files.createTempDirectory("reports").toFile()
        fun report(name: String) = File(dir, name).apply { writeText("{}") }
        val one = report("analysis_log_1.json")
        val a = report("error_log_1.json")
        val b = report("error_log_2.json")
        // The one response that settles reports: a JSON body with success true and no error meta.
        val ok = HttpResponse(JSONObject("{\"success\":true}"), null)
        // an error, success false or no success field keep the files for a later upload
        ResponseHandler(0, InstrumentData(one.path)).onResponse(HttpResponse(null, ResponseMeta(500, "down")))
        ResponseHandler(0, InstrumentData(one.path)).onResponse(HttpResponse(JSONObject("{\"success\":false}"), null))
        ResponseHandler(1, arrayListOf(ValidReport(a.path))).onResponse(HttpResponse(JSONObject("{}"), null))
        assertTrue(one.exists() && a.exists() && b.exists())
        // Type 0 settles a single InstrumentData path and type 1 a list of ValidReport paths; both
        // delete their files only on the ok response.
        ResponseHandler(0, InstrumentData(one.path)).onResponse(ok)
        ResponseHandler(1, arrayListOf(ValidReport(a.path), ValidReport(b.path))).onResponse(ok)
        assertFalse(one.exists() || a.exists() || b.exists())
    }

    @Test
    fun gateKeepersAreEqualOnlyWithSameNameAndValue() {
        assertEquals(GateKeeper("a", true), GateKeeper("a", true))
        assertEquals(GateKeeper("a", true).hashCode(), GateKeeper("a", true).hashCode())
        assertNotEquals(GateKeeper("a", true), GateKeeper("a", false))
        assertNotEquals(GateKeeper("a", true), GateKeeper("b", true))
        // The toString shape and the equality on both fields are those of a data class with name
        // and value.
        assertEquals("GateKeeper(name=a, value=false)", GateKeeper("a", false).toString())
    }

    @Test
    fun randomProviderDrawsFromTheCallingThreadsRandom() {
        val random = RandomProvider()
        repeat(50) { assertTrue(random.nextInt(5) in 0 until 5) }
        // impl is the calling thread's ThreadLocalRandom, and nextInt(5) must stay in 0 to 4.
        assertSame(java.util.concurrent.ThreadLocalRandom.current(), random.impl)
    }

    @Test
    fun compatPaintClampsAlphaAndKeepsFlags() {
        val paint = CompatPaint(PorterDuff.Mode.SRC_IN, Paint.DITHER_FLAG)
        // Alpha is clamped into 0 to 255: 300 becomes 255 and -5 becomes 0.
        paint.alpha = 300
        assertEquals(255, paint.alpha)
        paint.alpha = -5
        assertEquals(0, paint.alpha)
        assertTrue(paint.flags and Paint.DITHER_FLAG != 0)
        // The flags passed in are kept, and anti-aliasing is not added on top.
        assertFalse(paint.isAntiAlias)
    }

    @Test
    fun keyboardHelpersShowAndHideThroughTheInputMethodManager() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val edit = EditText(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(TextView(activity)); addView(edit) })
        val imm = shadowOf(activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // Run directly rather than posted: it must give the EditText focus and show the soft
        // keyboard through the InputMethodManager.
        FocusAndShowKeyboardTask(edit).run()
        assertTrue(edit.hasFocus())
        assertTrue(imm.isSoftInputVisible)
        KeyboardUtils.hideKeyboard(activity)
        assertFalse(imm.isSoftInputVisible)
        // A null activity must be ignored without throwing.
        KeyboardUtils.hideKeyboard(null)
        // the popup helpers find the activity behind wrapped contexts
        val wrapped = android.content.ContextWrapper(android.content.ContextWrapper(activity))
        // findActivity unwraps both ContextWrapper layers to reach the activity; the application
        // context has none, so it gives null.
        assertSame(activity, ContextUtils.findActivity(wrapped, false))
        assertEquals(null, ContextUtils.findActivity(app, false))
        // Resource id 0 gives null instead of throwing.
        assertEquals(null, ContextUtils.getStringSafe(0))
    }

    @Test
    fun watchdogFinishesTheAdIdClientOnlyWhenTheLatchTimesOut() {
        val late = AdvertisingIdClient(app)
        // Nothing counts down this latch, so after 50 ms the watchdog times out and finishes the
        // client. Reading info afterwards then throws IllegalStateException.
        val lateDog = AdIdWatchdog(late, 50)
        lateDog.join(2000)
        assertTrue(lateDog.finished)
        try { late.info; fail() } catch (expected: IllegalStateException) { }

        val inTime = AdvertisingIdClient(app)
        val dog = AdIdWatchdog(inTime, 2000)
        // Counting down before the 2000 ms timeout stops the watchdog from finishing the client,
        // which can then still return a non-empty id.
        dog.latch.countDown()
        dog.join(2000)
        assertFalse(dog.finished)
        assertFalse(inTime.info.id.isEmpty())
    }

    @Test
    fun coroutineBlocksDelayAndSwallowErrors() = runBlocking {
        val ran = mutableListOf<String>()
        val started = System.nanoTime()
        launch(block = DelayTaskCoroutine(100) { ran += "delayed" }).join()
        // At least 100,000,000 ns, that is 100 ms, must pass before the delayed block runs.
        assertTrue(System.nanoTime() - started >= 100_000_000)
        // The exception is swallowed inside the wrapper, so the join returns normally, runBlocking
        // does not fail and the next block still runs.
        launch(block = UiThreadCoroutine { throw IllegalStateException("boom") }).join()
        launch(block = UiThreadCoroutine { ran += "ui" }).join()
        assertEquals(listOf("delayed", "ui"), ran)
        // suspendAndThrow must pass the very exception it was given back to its caller.
        try { suspendAndThrow(IOException("io")); fail() } catch (e: IOException) { assertEquals("io", e.message) }
    }

    @Test
    fun allViewsYieldsTheViewThenEveryDescendant() {
        val leaf = TextView(app)
        val inner = FrameLayout(app).apply { addView(leaf) }
        val root = LinearLayout(app).apply { addView(inner) }
        // collectAllViews runs as an extension inside the sequence builder and yields in
        // pre-order: the view itself, then each child followed by that child's descendants. A leaf
        // yields only itself.
        val views = sequence { with(AllViewsCollector(root)) { collectAllViews() } }.toList()
        assertEquals(listOf(root, inner, leaf), views)
        assertEquals(listOf(leaf), sequence { with(AllViewsCollector(leaf)) { collectAllViews() } }.toList())
    }

    @Test
    fun colorStateListsFromXmlAreCachedAndPlainColorsAreNot() {
        val selector = ResourceLoader.loadColorStateList(app, android.R.color.primary_text_dark)
        assertTrue(selector.isStateful)
        // A selector from XML is stateful, and loading it again returns the same cached instance.
        assertSame(selector, ResourceLoader.loadColorStateList(app, android.R.color.primary_text_dark))
        val black = ResourceLoader.loadColorStateList(app, android.R.color.black)
        // A plain color resource gives a list whose default color is that color.
        assertEquals(Color.BLACK, black.defaultColor)
        assertTrue(ResourceLoader.loadDrawable(app, android.R.drawable.ic_delete) != null)
    }
}
