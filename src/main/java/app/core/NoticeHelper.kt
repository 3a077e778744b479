/*
 * Posts high-importance reminder notifications with custom heads-up and expanded layouts, and caps
 * how many are shown. showReminder first checks the time elapsed since
 * AppState.lastNoticeResetTime. Once 48 hours have passed, it records a new reset time and zeroes
 * the count. It then refuses to post once the count reaches the configured limit. Each post
 * ensures the channel exists, takes a fresh id and bumps the count. Both counters live only in
 * this object, while the reset time is read from AppState.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import app.core.AppUtils.getAppCollocation
import app.core.AppUtils.logDebug
import app.core.AppUtils.logEvent

import com.ando.vproxyf.R

import java.util.concurrent.TimeUnit

object NoticeHelper {
    private val notificationManager: NotificationManager by lazy {
        AppState.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * Incremented on every post, so each notification gets a distinct id and does not replace an
     * earlier one.
     */
    private var notificationId = 0
    /**
     * Posts since the last reset, compared against getAppCollocation().aduticou.
     */
    private var pushCount = 0


    @JvmStatic
    fun createReminderChannel() {
        // Channels exist only from API 26; on older versions no channel is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "Reminder",
                "Reminder",
                NotificationManager.IMPORTANCE_HIGH
            )
            channel.enableLights(false)
            // A null sound makes the channel silent despite its high importance.
            channel.setSound(null, null)
            notificationManager.createNotificationChannel(channel)
        }
    }

    @JvmStatic
    fun showReminder(
        title: String,
        content: String,
        buttonText: String,
        image: Int,
        pendingIntent: PendingIntent
    ) {
        //超48小时清除限制
        val lastNoticeResetTime = AppState.lastNoticeResetTime
        val currentTime = System.currentTimeMillis()
        // Example: reset at minute 1000 and now at minute 3900 gives 2900/60 = 48 hours by integer
        // division, so the reset is due. A reset time of 0 or less yields 0 hours, so the count is
        // never cleared on this path.
        val elapsedHours = if (lastNoticeResetTime > 0) {
            val lastResetMinutes = TimeUnit.MILLISECONDS.toMinutes(lastNoticeResetTime)
            val currentMinutes = TimeUnit.MILLISECONDS.toMinutes(currentTime)
            ((currentMinutes - lastResetMinutes) / 60).toInt()
        } else 0
        val isResetDue = elapsedHours > 0 && elapsedHours >= 48
        if (isResetDue) {
            AppState.lastNoticeResetTime = System.currentTimeMillis()
        }
        if (isResetDue) {
            logDebug("超过 48 小时，清除通知限制 ${pushCount}")
            pushCount = 0
        }

        // With a limit of 0, no reminder is ever shown.
        if (pushCount >= getAppCollocation().aduticou) {
            logDebug("超出48小时推送限制，不弹通知了 ${getAppCollocation().aduticou}")
            return
        }

        val packageName = AppState.appContext.packageName


        val headsUpContentView = RemoteViews(packageName, R.layout.notice_headsup_layout).apply {
            setTextViewText(R.id.textView, title)
            setImageViewResource(R.id.imageView, image)
        }

        // 大图样式布局
        val bigContentView = RemoteViews(packageName, R.layout.notice_big_layout).apply {
            setTextViewText(R.id.textView, content)
            setTextViewText(R.id.buttonText, buttonText)
            setImageViewResource(R.id.imageView, image)
            // An image of 0 hides the image only in the expanded layout; the heads-up view still
            // receives it.
            setViewVisibility(R.id.imageView, if (image == 0) View.GONE else View.VISIBLE)
        }

        val id = notificationId++

        val context = AppState.appContext
        // Runs on every post so the channel exists before notify uses its id.
        createReminderChannel()
        val builder = NotificationCompat.Builder(context, "Reminder").apply {
            setSmallIcon(R.mipmap.logo)
            setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.logo))
            setContent(headsUpContentView)
            setCustomContentView(headsUpContentView)
            setCustomHeadsUpContentView(headsUpContentView)
            setCustomBigContentView(bigContentView)
            setPriority(NotificationManager.IMPORTANCE_HIGH)
            setContentIntent(pendingIntent)
            setAutoCancel(true)
        }
        val notification = builder.build()
        notificationManager.notify(id, notification)
        // Counted only after notify, so calls that return early do not use up the limit.
        pushCount++
        logDebug("弹通知成功 ${pushCount}")
        logEvent("Notifica_show")
    }
}
