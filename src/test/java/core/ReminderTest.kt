/*
 * Calls NoticeHelper.showReminder and inspects what the shadow NotificationManager holds. Each
 * reminder must use the "Reminder" channel, with a heads-up layout and big and small RemoteViews
 * that show the given texts. Posting must stop after aduticou reminders until the reset time is at
 * least 48 hours old. setUp clears the stored config so the built-in one supplies the cap.
 */
package core

import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import app.core.NoticeHelper
import com.ando.vproxyf.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** NoticeHelper's reminders, their cap (aduticou) and its 48-hour reset. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReminderTest {
    private lateinit var app: Application
    private val hour = 3_600_000L

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        AppState.appContext = app
        MMKV.initialize(app)
        AppState.useMockData = false // the built-in config with aduticou 6
        // An empty stored config makes getAppCollocation fall back to the built-in one, as
        // StorageTest's configIsBuiltInFirstThenStored shows.
        AppSettings.appCollocationPref.setValue(AppSettings.properties[1], "")
        // a window older than 48 hours: the first reminder starts a fresh count
        AppState.lastNoticeResetTime = System.currentTimeMillis() - 49 * hour
    }

    /**
     * Every reminder goes through this one call with fixed texts and an empty-target
     * PendingIntent; FLAG_IMMUTABLE is required by Android 12 and later when creating a
     * PendingIntent.
     */
    private fun remind() = NoticeHelper.showReminder("title", "content", "Sure", R.mipmap.ic_thank,
        PendingIntent.getActivity(app, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))

    private fun posted() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun reminderUsesTheReminderChannelAndBothLayouts() {
        remind()
        val n = posted().single()
        assertEquals("Reminder", n.channelId)
        assertEquals(R.layout.notice_headsup_layout, n.headsUpContentView.layoutId)
        // RemoteViews.apply inflates the remote layout into a real view under a FrameLayout
        // parent, so its texts can be read back.
        val big = n.bigContentView.apply(app, FrameLayout(app))
        assertEquals("content", big.findViewById<TextView>(R.id.textView).text)
        assertEquals("Sure", big.findViewById<TextView>(R.id.buttonText).text)
        val small = n.contentView.apply(app, FrameLayout(app))
        assertEquals("title", small.findViewById<TextView>(R.id.textView).text)
    }

    @Test
    fun capStopsRemindersUntil48HoursHavePassed() {
        val cap = AppUtils.getAppCollocation().aduticou
        // With cap 6 this makes 8 calls; only 6 may post and the last 2 are refused.
        repeat(cap + 2) { remind() }
        assertEquals(cap, posted().size)
        // 47 hours is inside the window, so the count is not reset and the cap still holds.
        AppState.lastNoticeResetTime = System.currentTimeMillis() - 47 * hour
        remind()
        assertEquals(cap, posted().size)
        // Once the reset time is 48 hours old (a few ms more by the call), the count restarts and
        // exactly one more reminder posts.
        AppState.lastNoticeResetTime = System.currentTimeMillis() - 48 * hour
        remind()
        assertEquals(cap + 1, posted().size)
    }
}
