/*
 * Runs an endless polling loop that, while a remote-config flag is on and the user has not yet
 * given a thumbs-up, posts a feedback reminder at most once every 24 hours. It keys off
 * AppState.lastFeedbackTime, which this loop only overwrites once it is already positive, so
 * nothing is shown until that stamp has been set. When the gap reaches 24 whole hours the stamp is
 * reset before the reminder is built, so the next check starts a fresh window.
 */
package com.example.m1133.keep_alive

import android.app.PendingIntent
import android.content.Intent
import app.core.AppState
import app.core.AppUtils
import app.core.AppSettings
import app.core.NoticeHelper
import com.ando.vproxyf.R
import com.example.m1133.ui.frame.MainActivity
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

internal class FeedbackNotifier(private val service: NoticeService) {
    suspend fun run() {
        while (true) {
            val enabled = AppUtils.getAppCollocation().adution
            if (enabled) {
                // A true preference ends the loop for good; the cast assumes the stored value is a
                // Boolean.
                if (AppSettings.thumbsUpedPref.getValue(AppSettings.properties[9]) as Boolean) break
                val lastNotified = AppState.lastFeedbackTime
                if (lastNotified > 0L) {
                    val now = System.currentTimeMillis()
                    val nowMinutes = TimeUnit.MILLISECONDS.toMinutes(now)
                    val lastMinutes = TimeUnit.MILLISECONDS.toMinutes(lastNotified)
                    // Whole minutes are floored before subtracting, then divided down to whole
                    // hours: a 1439-minute gap gives 23 and no reminder, while 1440 gives 24 and
                    // fires.
                    val doesReach = ((nowMinutes - lastMinutes) / 60).toInt() >= 24
                    if (doesReach) AppState.lastFeedbackTime = System.currentTimeMillis()
                    if (doesReach) {
                        val intent = Intent(service, MainActivity::class.java)
                        intent.putExtra("main_index", 2)
                        intent.putExtra("notify_intent", true)
                        val pendingIntent = PendingIntent.getActivity(
                            service, 102, intent, AppState.getPendingIntentFlags())
                        val content = "We are constantly improving: Share your VPN experience " +
                                "with us to help improve our services>"
                        val ticker = "We are constantly improving: Share your VPN experience " +
                                "with us to help us>"
                        NoticeHelper.showReminder(content, ticker, "Sure",
                            R.mipmap.ic_thank, pendingIntent)
                    }
                }
                // Polls every ten minutes while enabled and every minute while disabled, so a flag
                // change is picked up within a minute.
                delay(10 * 60_000L)
            } else delay(60_000L)
        }
    }
}
