/*
 * Sets up an activity's background plumbing: on Android O and later it creates two notification
 * channels, then binds the status service through a fresh VpnServiceBinder and starts watching app
 * restrictions. The RestrictionsMonitor instance and its registered flag are static, so they are
 * shared across calls. Repeated setUp calls create the channels and bind again each time, but
 * register the receiver only while the flag is false.
 */
package app.scopeutils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import androidx.fragment.app.FragmentActivity
import restrictions.RestrictionsMonitor
import restrictions.RestrictionsReceiver
import xxx.example.aduproxy.core.OpenVPNStatusService
import xxx.example.aduproxy.core.VpnServiceBinder

class NotificationSetup {
    // Creates the notification channels, binds the status service and starts watching app restrictions once.
    fun setUp (activity: FragmentActivity) {
        // Notification channels exist only from API 26, and apps targeting it must post
        // notifications on a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = activity.getSystemService("notification") as NotificationManager
            var notificationChannel = NotificationChannel("openvpn_bg", "Connection statistics", NotificationManager.IMPORTANCE_MIN)
            notificationChannel.setDescription("Real time statistics of established connections")
            notificationChannel.enableLights(false)
            notificationChannel.setLightColor(Color.DKGRAY)
            notificationManager.createNotificationChannel(notificationChannel)
            // The variable is reused for the second channel, and the first is already created by
            // then.
            notificationChannel =
                NotificationChannel("openvpn_newstat", "Connection state change", NotificationManager.IMPORTANCE_LOW)
            notificationChannel.setDescription("Connection state change")
            notificationChannel.enableLights(true)
            notificationChannel.setLightColor(Color.BLUE)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val vpnService = VpnServiceBinder()
        val intent = Intent(activity, OpenVPNStatusService::class.java)
        intent.action = "xxx.example.aduproxy.START_SERVICE"
        vpnService.cacheDir = activity.getCacheDir()
        // Binding starts the service if needed.
        activity.bindService(intent, vpnService.serviceConnection, Context.BIND_AUTO_CREATE)
        vpnService.context = activity

        if (RestrictionsMonitor.instance == null) {
            RestrictionsMonitor.instance = RestrictionsMonitor()
        }
        // The null check above guarantees a non-null instance here.
        val monitor = RestrictionsMonitor.instance!!
        // The flag is set before registering, so a second call skips registration even though the
        // receiver is not tied to any one activity.
        if (!RestrictionsMonitor.registered) {
            RestrictionsMonitor.registered = true
            registerRestrictionsReceiver(activity, monitor)
        }
    }

    private fun registerRestrictionsReceiver(activity: FragmentActivity, monitor: RestrictionsMonitor) {
        // Registered on the application, so the receiver outlives the activity that set it up.
        activity.applicationContext.registerReceiver(
            RestrictionsReceiver(monitor),
            IntentFilter("android.intent.action.APPLICATION_RESTRICTIONS_CHANGED")
        )
        // The broadcast fires only when restrictions change, so the current restrictions are
        // applied once right away.
        monitor.applyRestrictions(activity)
    }
}
