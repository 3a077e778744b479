/*
 * Runs the keep-alive pieces under Robolectric and checks their effects through shadow system
 * services. NoticeService must post its foreground notification and start its reminder notifiers
 * only once. MyWorkManager and KeepAliveJobService must each start NoticeService, and the home
 * screen must queue both the worker and the job. A message bundle must split into data and a
 * notification. Every test starts from the setUp state in AppState and MMKV. Asynchronous work is
 * awaited by polling while the main looper is drained.
 */
package core

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.core.AppSettings
import app.api.NetworkManager
import app.core.AppState
import backend.BackendServer
import com.example.m1133.keep_alive.NoticeService
import com.example.m1133.keep_alive.SecurityWarningNotifier
import com.example.m1133.keep_alive.fcm.MyFirebaseMessagingService
import com.example.m1133.keep_alive.jobscheduler.KeepAliveJobService
import com.example.m1133.keep_alive.workmanager.MyWorkManager
import com.example.m1133.ui.frame.AgentActivity
import com.example.m1133.ui.frame.EntryActivity
import com.example.m1133.ui.frame.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.tencent.mmkv.MMKV
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import razerdp.basepopup.BasePopupInitializer

/** NoticeService and its notifiers, MyWorkManager, KeepAliveJobService, MyFirebaseMessagingService. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KeepAliveTest {
    private lateinit var app: Application
    /**
     * One hour in milliseconds (60 × 60 × 1000), so every time offset below is written as a
     * multiple of it.
     */
    private val hour = 3_600_000L

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        AppState.useMockData = false // built-in config: adution on, adusleti 24 hours, adujgeti 12, aduticou 6
        // 49 hours back is past the 48-hour window that ReminderTest shows, so the first reminder
        // here starts a fresh count rather than meeting an exhausted cap.
        AppState.lastNoticeResetTime = System.currentTimeMillis() - 49 * hour
    }

    /**
     * Only reminders are counted: NoticeService's own foreground notification uses the "service"
     * channel and is left out by this filter.
     */
    private fun reminders() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.channelId == "Reminder" }

    /**
     * Polls check until it holds or 10 seconds pass, and fails with what on timeout. Each turn
     * drains the main looper so posted main-thread work runs, then sleeps 50 ms so background
     * threads can progress.
     */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun noticeServiceRunsInForegroundAndItsNotifiersOnce() {
        // first the update reminder (a served appVerMin of 12) and the disconnect reminder
        BackendServer.start()
        val served = BackendServer.collocation
        // Serves a deep copy with forceDialog.appVerMin set to 12, so the served object is never
        // edited; the finally block restores it even if the wait below times out.
        BackendServer.collocation = served.deepCopy().apply { getAsJsonObject("forceDialog").addProperty("appVerMin", 12) }
        try {
            NetworkManager.loadAppCollocation()
            // Loading the config must yield exactly one reminder before the activity adds the
            // second.
            waitFor("the update reminder") { reminders().size == 1 }
        } finally {
            BackendServer.collocation = served
        }
        // After setup of AgentActivity with extra agent 3 the count is already 2, with no wait, so
        // that reminder is posted synchronously during setup.
        Robolectric.buildActivity(AgentActivity::class.java, Intent(app, AgentActivity::class.java).putExtra("agent", 3)).setup()
        assertEquals(2, reminders().size)

        AppSettings.thumbsUpedPref.setValue(AppSettings.properties[9], false)
        // the device slept across the 24th hour: the reminders come at the first check all the same
        AppState.lastFeedbackTime = System.currentTimeMillis() - 29 * hour
        // 29 hours is more than the 24 hours of adusleti, so both reminders are already due at the
        // service's first check, which makes 4 the expected total below.
        AppState.lastNewNodesTime = System.currentTimeMillis() - 29 * hour
        // Flags 0 and start id 1; the later start id 2 is the repeat start.
        val controller = Robolectric.buildService(NoticeService::class.java).create().startCommand(0, 1)
        // The shadow records a foreground notification only if the service called startForeground,
        // so a null here would fail the next line.
        val foreground = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("service", foreground.channelId)
        // a channel of importance none would be refused for a foreground notification
        assertEquals(NotificationManager.IMPORTANCE_MIN, app.getSystemService(NotificationManager::class.java).getNotificationChannel("service").importance)
        waitFor("two more reminders") { reminders().size == 4 }
        // savedIntent is the Intent wrapped in each reminder's PendingIntent, which lets the test
        // read its target and extras.
        val targets = reminders().map { shadowOf(it.contentIntent).savedIntent }
        assertTrue(targets.any { it.component!!.className == EntryActivity::class.java.name && it.getBooleanExtra("notify_intent", false) })
        // a second start does not start the notifiers again
        AppState.lastFeedbackTime = System.currentTimeMillis() - 24 * hour - 60_000
        controller.startCommand(0, 2)
        // A real sleep rather than waitFor, because the expected outcome is that nothing changes,
        // and there is no condition to wait on.
        Thread.sleep(1000)
        assertEquals(4, reminders().size)
        // the security warning comes adujgeti (12) hours after its start, here by the main looper's clock
        val scope = CoroutineScope(Dispatchers.Main)
        // Launched on Dispatchers.Main so the notifier's waiting runs on the paused main looper,
        // whose virtual clock idleFor advances without real time passing.
        scope.launch { SecurityWarningNotifier(controller.get()).run() }
        // 12 hours minus 1 ms is still short of adujgeti, so the count must stay 4; the next 1 ms
        // reaches 12 hours exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(12).minusMillis(1))
        assertEquals(4, reminders().size)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // Ends the notifier coroutine so it cannot post into later tests.
        scope.cancel()
        // each reminder opens home with its own extras
        val main = reminders().map { shadowOf(it.contentIntent).savedIntent }.filter { it.component!!.className == MainActivity::class.java.name }
        // With the security warning there are five reminders. The one targeting EntryActivity is
        // filtered out, and the other four must carry main_index 1 to 4 once each. A missing extra
        // reads as the default 0 and fails.
        assertEquals(listOf(1, 2, 3, 4), main.map { it.getIntExtra("main_index", 0) }.sorted())
        assertTrue(main.all { it.getBooleanExtra("notify_intent", false) })
    }

    @Test
    fun workerAndJobStartNoticeService() {
        // Running androidx.startup's provider under this authority performs WorkManager's
        // initialization, without which WorkManager.getInstance would fail.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ando.vproxyf.androidx-startup")
        val request = OneTimeWorkRequest.Builder(MyWorkManager::class.java).build()
        val work = WorkManager.getInstance(app)
        work.enqueue(request)
        // The worker runs on WorkManager's own executor, so its state is polled until SUCCEEDED.
        waitFor("worker") { work.getWorkInfoById(request.id).get()?.state == WorkInfo.State.SUCCEEDED }
        // nextStartedService pops the oldest recorded startService intent, so each assertion
        // consumes one start.
        assertEquals(NoticeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // The job is started with null parameters. It must schedule itself again as job 10 with
        // 5000 ms minimum latency and start NoticeService, which is the second start popped below.
        Robolectric.buildService(KeepAliveJobService::class.java).create().get().onStartJob(null)
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(10)
        assertEquals(5000L, job!!.minLatencyMillis)
        assertEquals(KeepAliveJobService::class.java.name, job.service.className)
        assertEquals(NoticeService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun homeScreenEnqueuesTheWorkerFiveMinutesLater() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.ando.vproxyf.androidx-startup")
        // MainActivity needs both the WorkManager startup initializer and the BasePopup
        // initializer before setup.
        Robolectric.setupContentProvider(BasePopupInitializer::class.java, "com.github.razerdp.com.ando.vproxyf.BasePopupInitializer")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // WorkManager is one per process: earlier tests' home screens may have queued theirs too
        val infos = WorkManager.getInstance(app).getWorkInfosByTag(MyWorkManager::class.java.name).get()
        assertTrue(infos.isNotEmpty())
        for (info in infos) {
            assertEquals(WorkInfo.State.ENQUEUED, info.state)
            // Every queued copy carries the 5-minute delay: 5 × 60,000 = 300,000 ms.
            assertEquals(5 * 60_000L, info.initialDelayMillis)
        }
        // and the keep-alive job, as the job builds itself
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(10)
        assertEquals(5000L, job!!.minLatencyMillis)
        assertEquals(KeepAliveJobService::class.java.name, job.service.className)
    }

    @Test
    fun messageBundleBecomesDataAndNotification() {
        val bundle = Bundle().apply {
            // RemoteMessage leaves "from", "google."-prefixed, "collapse_key" and "gcm."-prefixed
            // keys out of data, and takes only String values. Only "offer" therefore remains,
            // while "gcm.n.title" becomes the notification title.
            putString("offer", "50%"); putString("from", "sender"); putString("google.sent_time", "1")
            putString("collapse_key", "k"); putInt("count", 3); putString("gcm.n.title", "Hello")
        }
        val message = RemoteMessage(bundle)
        // onMessageReceived must return without throwing; the message is then checked on its own.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        assertEquals(mapOf("offer" to "50%"), message.data.toMap())
        assertEquals("Hello", message.notification.title)
    }
}
