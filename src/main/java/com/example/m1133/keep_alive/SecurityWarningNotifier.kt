/*
 * Posts a security warning reminder on a cadence taken from the remote config. It first waits one
 * full interval, then alternates between posting the reminder and waiting again. The interval is
 * reread before each wait, so a config change applies from the next cycle, and while it is zero or
 * less the loop just polls every minute. It keeps no timestamp, so the schedule restarts whenever
 * the service does.
 */
package com.example.m1133.keep_alive

import android.app.PendingIntent
import android.content.Intent
import app.core.AppState
import app.core.AppUtils
import app.core.NoticeHelper
import com.ando.vproxyf.R
import com.example.m1133.ui.frame.MainActivity
import kotlinx.coroutines.delay

internal class SecurityWarningNotifier(private val service: NoticeService) {

    suspend fun run() {
        while (true) {
            val intervalHours = AppUtils.getAppCollocation().adujgeti
            if (intervalHours > 0) {
                // With intervalHours 3, this sleeps 3 * 60 * 60 * 1000 = 10,800,000 ms.
                delay(intervalHours * 60 * 60 * 1000L)
                break
            } else delay(60_000)
        }
        while (true) {
            val intent = Intent(service, MainActivity::class.java)
            intent.putExtra("main_index", 1)
            intent.putExtra("notify_intent", true)
            val pendingIntent = PendingIntent.getActivity(service, 101, intent, AppState.getPendingIntentFlags())
            val content = "Warning: Your network security might be at risk. Check immediately >"
            NoticeHelper.showReminder(content, content, "Check", R.mipmap.ic_warn, pendingIntent)
            // This is the same wait as before the first reminder, so every reminder is followed by
            // one full interval.
            while (true) {
                val intervalHours = AppUtils.getAppCollocation().adujgeti
                if (intervalHours > 0) {
                    delay(intervalHours * 60 * 60 * 1000L)
                    break
                } else delay(60_000)
            }
        }
    }
}
