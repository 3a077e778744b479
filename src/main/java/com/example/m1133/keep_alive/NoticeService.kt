/*
 * A foreground service that keeps the three reminder loops alive in the background. Each
 * onStartCommand re-posts the ongoing foreground notification, but the loops are launched only on
 * the first start. All three run as children of one IO job, so onDestroy stops them together with
 * a single cancel. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.example.m1133.keep_alive

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.core.AppState
import com.ando.vproxyf.R
import com.example.m1133.ui.frame.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class NoticeService : Service() {
    /**
     * Guards against launching duplicate loops when the service receives repeated start commands;
     * onDestroy clears it.
     */
    private var running = false
    private var notifiers: Job? = null

    private fun startForegroundNotice() {
        // Notification channels exist only from API 26, so older devices get an empty
        // Notification.
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Minimum importance keeps the persistent notice quiet; creating a channel that
            // already exists has no effect, so repeating this on every start is harmless.
            val channel = NotificationChannel("service", "service", NotificationManager.IMPORTANCE_MIN).apply {
                lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
            }
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
            NotificationCompat.Builder(this, "service").apply {
                setPriority(Notification.PRIORITY_MIN)
                setSmallIcon(R.mipmap.logo)
                setOngoing(true)
                setChannelId("service")
                val text = "AcmeVpn is running..."
                setContentTitle(text)
                val intent = Intent(this@NoticeService, MainActivity::class.java)
                val notificationIntent = PendingIntent.getActivity(this@NoticeService, 1, intent, AppState.getPendingIntentFlags())
                setContentIntent(notificationIntent)
            }.build()
        } else {
            Notification()
        }
        // The fixed id 10 means repeated starts update the same notification instead of adding new
        // ones.
        startForeground(10, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        running = false
        notifiers?.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            startForegroundNotice()
        } catch (_: Exception) { }
        if (running) return START_STICKY
        // The nested launches run the three loops concurrently under one parent Job.
        notifiers = CoroutineScope(Dispatchers.IO).launch {
            launch { SecurityWarningNotifier(this@NoticeService).run() }
            launch { NewNodesNotifier(this@NoticeService).run() }
            launch { FeedbackNotifier(this@NoticeService).run() }
        }
        running = true
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
