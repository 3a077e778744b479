/*
 * Starts the real AduproxyApp under Robolectric and checks what its onCreate sets up: the Reminder
 * notification channel, the Adjust config, and then the config, geo-IP and server list that arrive
 * from BackendServer. It then checks that a return to the foreground relaunches InitActivity, and
 * that one return is skipped while AppState.showingDialog is set. waitFor idles the main looper
 * between 100 ms sleeps, so work posted to the main thread can run while background calls finish,
 * and it fails after 20 seconds.
 */
package core

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.core.AppSettings
import app.core.AppState
import app.core.AppUtils
import backend.BackendServer
import com.adjust.sdk.Adjust
import com.example.m1133.AduproxyApp
import com.example.m1133.ui.frame.InitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AduproxyApp.onCreate against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backend() {
            AppState.geoIp = null // may be left by another test class in this JVM
            // Started once in @BeforeClass, before Robolectric creates the app for the test, so
            // onCreate's requests find the server running.
            BackendServer.start()
        }
    }

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    @Test
    fun startFillsStateFromTheBackendAndRestartsThroughInitActivity() {
        val app = ApplicationProvider.getApplicationContext<AduproxyApp>()
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("Reminder"))
        assertNotNull(Adjust.config)
        // the referrer client answers, then the backend's config replaces the built-in one
        waitFor("config") { (AppSettings.appCollocationPref.getValue(AppSettings.properties[1]) as String).contains("1000000001") }
        waitFor("geo-IP") { AppState.geoIp != null }
        assertEquals("Mountain View", AppState.geoIp.city)
        waitFor("server list") { AppUtils.getVpEntry() != null }
        assertTrue(AppUtils.getVpEntries()!!.size > 1)

        // returning to the foreground goes through InitActivity with "destruct"
        val first = Robolectric.buildActivity(Activity::class.java).create().start()
        val restart = shadowOf(app).nextStartedActivity
        assertEquals(InitActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.getBooleanExtra("destruct", false))
        first.resume()
        // Resuming an activity is what reaches Adjust's resume tracking.
        assertTrue(Adjust.resumed)
        first.pause().stop()
        // skipped once while the flag is set
        AppState.showingDialog = true
        first.restart()
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(AppState.showingDialog)
        first.stop()
        Robolectric.buildActivity(Activity::class.java).create().start()
        assertNotNull(shadowOf(app).nextStartedActivity)
    }
}
