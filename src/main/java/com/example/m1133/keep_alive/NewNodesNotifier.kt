/*
 * Mirrors the feedback loop for a new-nodes reminder, but the interval in hours is reread from the
 * remote config on each pass. AppState.lastNewNodesTime must already be positive before any
 * reminder appears. The reminder opens EntryActivity with request code 100, which differs from the
 * other reminders' codes, so their PendingIntents do not replace one another.
 */
package com.example.m1133.keep_alive

import android.app.PendingIntent
import android.content.Intent
import app.core.AppState
import app.core.AppUtils
import app.core.NoticeHelper
import com.ando.vproxyf.R
import com.example.m1133.ui.frame.EntryActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

internal class NewNodesNotifier(private val service: NoticeService) {
    suspend fun run() {
        while (true) {
            val intervalHours = AppUtils.getAppCollocation().adusleti
            // Zero or a negative interval pauses the reminder; the loop keeps polling every minute
            // so that a later config change takes effect.
            if (intervalHours > 0) {
                val lastNotified = AppState.lastNewNodesTime
                if (lastNotified > 0L) {
                    val now = System.currentTimeMillis()
                    val nowMinutes = TimeUnit.MILLISECONDS.toMinutes(now)
                    val lastMinutes = TimeUnit.MILLISECONDS.toMinutes(lastNotified)
                    // With intervalHours 6, a stamp 5 h 59 min old floors to 5 and waits, while
                    // one that is 6 h old fires.
                    val doesReach = ((nowMinutes - lastMinutes) / 60).toInt() >= intervalHours
                    // Resetting the stamp before posting means the ten-minute poll cannot repeat
                    // the reminder within the same window.
                    if (doesReach) AppState.lastNewNodesTime = System.currentTimeMillis()
                    if (doesReach) {
                        val intent = Intent(service, EntryActivity::class.java)
                        intent.putExtra("notify_intent", true)
                        val pendingIntent = PendingIntent.getActivity(
                            service, 100, intent, AppState.getPendingIntentFlags())
                        val content = "Discover a New World: We have recommended a series of new VPN " +
                                "nodes for you, come and experience the high-speed network >"
                        val ticker = "Discover a New World: There's a series of new VPN nodes " +
                                "recommended for you >"
                        NoticeHelper.showReminder(content, ticker, "In",
                            R.mipmap.ic_video, pendingIntent)
                    }
                }
                delay(10 * 60_000L)
            } else delay(60_000)
        }
    }
}
