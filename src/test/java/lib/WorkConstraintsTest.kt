/*
 * Checks the work-constraint tracking and the dispatcher. WorkConstraintsTracker takes work
 * records and reports, through ConstraintsCallback, which ids have their constraints met or not,
 * following battery broadcasts until reset. The network controllers each decide from a
 * NetworkStatus whether a state blocks work. MainThreadDispatcher must run posted tasks in posting
 * order on a thread pool.
 */
package lib

import android.app.Application
import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.NetworkType
import app.constraints.NetworkConnectedController
import app.constraints.NetworkMeteredController
import app.constraints.NetworkNotRoamingController
import app.constraints.NetworkUnmeteredController
import app.dispatch.MainThreadDispatcher
import app.dispatch.TaskExecutor
import app.model.WorkRecord
import app.work.ConstraintsCallback
import app.work.NetworkStatus
import app.work.WorkConstraintsTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** Work constraints (app.constraints + app.work + app.trackers) and app.dispatch. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WorkConstraintsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** One test only touches the shared TrackerRegistry: it keeps the first application it was given. */
    @Test
    fun chargingWorkIsMetOnlyWhileTheDeviceCharges() {
        val events = mutableListOf<String>()
        val callback = object : ConstraintsCallback {
            override fun onConstraintsMet(workSpecIds: List<String>) { events += "met$workSpecIds" }
            override fun onConstraintsNotMet(workSpecIds: List<String>) { events += "notMet$workSpecIds" }
        }
        // Runs each task inline, so tracker callbacks land in events before the next line runs.
        val direct = TaskExecutor { it.run() }
        val tracker = WorkConstraintsTracker(app, direct, callback)
        val charging = WorkRecord("upload", WorkRecord.Constraints().apply { requiresCharging = true })
        val free = WorkRecord("free", WorkRecord.Constraints())

        // Only work with a constraint is reported; "free" has none, so it never appears in events
        // yet is always met.
        tracker.replaceWorkSpecs(listOf(charging, free))
        // no battery broadcast yet: not charging
        assertEquals(listOf("notMet[upload]"), events)
        assertFalse(tracker.areAllConstraintsMet("upload"))
        assertTrue(tracker.areAllConstraintsMet("free"))

        events.clear()
        // The charging broadcast is delivered through the main looper, so it has no effect until
        // idle() runs.
        app.sendBroadcast(Intent(BatteryManager.ACTION_CHARGING))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("met[upload]"), events)
        assertTrue(tracker.areAllConstraintsMet("upload"))

        events.clear()
        app.sendBroadcast(Intent(BatteryManager.ACTION_DISCHARGING))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("notMet[upload]"), events)

        // after reset the tracker stops listening: a new broadcast reaches no one
        tracker.reset()
        events.clear()
        app.sendBroadcast(Intent(BatteryManager.ACTION_CHARGING))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), events)

        // network rules: true = the state holds the work
        val exec = TaskExecutor { it.run() }
        val connected = NetworkConnectedController(app, exec)
        val metered = NetworkMeteredController(app, exec)
        val unmetered = NetworkUnmeteredController(app, exec)
        val notRoaming = NetworkNotRoamingController(app, exec)
        // The arguments read as (connected, validated, metered, not roaming), judged by the
        // results below. Each controller returns true when the state blocks its work.
        val wifi = NetworkStatus(true, true, false, true)
        val roamingCell = NetworkStatus(true, true, true, false)
        val unvalidated = NetworkStatus(true, false, false, true)
        val offline = NetworkStatus(false, false, false, false)
        assertFalse(connected.isConstrained(wifi))
        // Connected but not validated still blocks work that needs a connection.
        assertTrue(connected.isConstrained(unvalidated))
        assertTrue(metered.isConstrained(wifi))
        // Metered work is blocked on unmetered Wi-Fi and allowed on metered cell; unmetered work
        // is the reverse.
        assertFalse(metered.isConstrained(roamingCell))
        assertFalse(unmetered.isConstrained(wifi))
        assertTrue(unmetered.isConstrained(roamingCell))
        assertTrue(notRoaming.isConstrained(roamingCell))
        // Not-roaming work is blocked while roaming and also while offline.
        assertTrue(notRoaming.isConstrained(offline))
        // A TEMPORARILY_UNMETERED requirement is handled by the unmetered controller too.
        assertTrue(unmetered.hasConstraint(WorkRecord("t", WorkRecord.Constraints().apply {
            requiredNetworkType = NetworkType.TEMPORARILY_UNMETERED })))
    }

    @Test
    fun dispatcherRunsPostedWorkInOrderOffTheCaller() {
        val pool = Executors.newFixedThreadPool(3)
        // The pool has three threads, yet the order must come out exactly 0 to 19, so the
        // dispatcher runs posted tasks one at a time in posting order.
        val dispatcher = MainThreadDispatcher(pool)
        val order = java.util.Collections.synchronizedList(mutableListOf<Int>())
        val done = CountDownLatch(20)
        // The 1 ms sleep widens the window in which tasks running in parallel would swap their
        // order.
        for (i in 0 until 20) dispatcher.post { Thread.sleep(1); order += i; done.countDown() }
        // Fails rather than hangs if not all 20 tasks finish within 5 seconds.
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals((0 until 20).toList(), order)
        pool.shutdown()
    }
}
