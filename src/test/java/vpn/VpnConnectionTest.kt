/*
 * Robolectric tests that run a VPN connection end to end against local sockets. connect starts it
 * through VpnConnectionHolder and answers the permission dialog. awaitState polls
 * VpForce.currentStatus until the wanted state appears. runAuxiliaryService does the system's part
 * by creating AuxiliaryService with OpenVPNService's binder. recorder copies every VpForce state
 * change into states. setUp registers it and tearDown removes it and clears VpForce.disconnecting,
 * because VpForce is shared by every test in the run.
 */
package vpn

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.scopeutils.ConnectionState
import app.scopeutils.ConnectionState.*
import app.scopeutils.CoroutineScopes
import app.scopeutils.VpnStatusListener
import com.example.m1133.data.java_bean.VpEntryBean
import xxx.example.aduproxy.force.VpnConnectionHolder
import kotlinx.coroutines.isActive
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import xxx.example.aduproxy.core.OpenVPNService
import xxx.example.aduproxy.force.AuxiliaryService
import xxx.example.aduproxy.force.VpForce
import java.net.InetAddress
import java.net.ServerSocket

/** VpnConnectionHolder, the VPN permission step, the engine and VpForce's state mapping. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VpnConnectionTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Every state the recorder hears, in order; each test compares it with the exact sequence it
     * expects.
     */
    private val states = mutableListOf<ConnectionState>()
    private val recorder = VpnStatusListener { states += it.state }
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        VpForce.listeners.add(recorder)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        VpForce.listeners.remove(recorder)
        // noProcessWhileDisconnectingIsNotReported sets this flag, and it would otherwise carry
        // into the next test.
        VpForce.disconnecting = false
    }

    /** Connects through VpnConnectionHolder; the user answers the VPN permission dialog with [answer]. */
    private fun connect(port: Int, answer: Int = Activity.RESULT_OK) {
        VpnConnectionHolder.connect(activity, VpEntryBean(serverAddr = "127.0.0.1", ovpPorts = "$port"))
        // Runs the posted main-thread work so the permission request has been started before it is
        // read below.
        shadowOf(Looper.getMainLooper()).idle()
        // The next activity started for a result is taken as the VPN permission dialog, and answer
        // goes back as its result code.
        val dialog = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(dialog.intent, answer, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.isEmpty()) // the permission fragment removed itself
    }

    private fun awaitState(state: ConnectionState) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 20 ms for up to 5 seconds; on timeout the loop just ends and the assertion
        // below fails with the last state.
        while (VpForce.currentStatus?.state != state && System.currentTimeMillis() < end) Thread.sleep(20)
        // Runs pending main-thread work so anything posted there reaches VpnConnectionHolder.state
        // before it is compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(state, VpnConnectionHolder.state)
    }

    /** What the system does with AuxiliaryService: runs it, bound to the engine's OpenVPNService. */
    private fun runAuxiliaryService() = run {
        // The sequence ends at the first null, so first throws NoSuchElementException if
        // AuxiliaryService was never started.
        val started = generateSequence { shadowOf(app).nextStartedService } // bound services are listed too
            .first { it.component!!.className == AuxiliaryService::class.java.name }
        val engine = Robolectric.buildService(OpenVPNService::class.java).create().get()
        // Any bind to OpenVPNService now receives this created engine's binder, as the system
        // would deliver it.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, OpenVPNService::class.java), engine.onBind(Intent(OpenVPNService.START_SERVICE)))
        // Built from the captured start intent so the service gets the same extras; idling then
        // delivers the bind.
        Robolectric.buildService(AuxiliaryService::class.java, started).create().also {
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun connectsToAReachableServerAndDisconnects() = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { server ->
        connect(server.localPort)
        awaitState(CONNECTED)
        assertEquals("127.0.0.1", VpnConnectionHolder.serverAddress)
        assertFalse(CoroutineScopes.vpnScope.isActive) // cancelScope ran
        val auxiliary = runAuxiliaryService()

        VpnConnectionHolder.pendingEntry = null
        VpForce.disconnect()
        // The disconnect must ask for AuxiliaryService to stop, and that stop request is the next
        // one recorded.
        assertEquals(AuxiliaryService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        auxiliary.destroy() // stops the engine
        awaitState(NOT_CONNECTED)
        assertEquals(listOf(CONNECTING, CONNECTED, DISCONNECTING, NOT_CONNECTED), states)
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("lastConnectedProfile", null))
    }

    @Test
    fun unreachableServerEndsInConnectFailWithTheLog() {
        // The socket is closed as soon as its port is read, so a connect to that port should be
        // refused.
        val closedPort = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        connect(closedPort)
        awaitState(CONNECT_FAIL)
        assertEquals(listOf(CONNECTING, CONNECT_FAIL), states)
        assertTrue(VpForce.currentStatus!!.log!!.last().endsWith("FATAL"))
    }

    @Test
    fun deniedPermissionOrDroppedStartStartsNothing() {
        // First case: the permission dialog is cancelled, so nothing may start.
        connect(1, Activity.RESULT_CANCELED)
        VpnConnectionHolder.connect(activity, VpEntryBean(serverAddr = "127.0.0.1", ovpPorts = "1"))
        // Second case: permission is granted, but the entry is cleared before the result arrives.
        VpnConnectionHolder.pendingEntry = null // MainActivity paused while the permission was asked
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Gives any start that slipped through time to report before states is checked for
        // emptiness.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(states.isEmpty())
    }

    @Test
    fun noProcessWhileDisconnectingIsNotReported() = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1")).use { server ->
        connect(server.localPort)
        awaitState(CONNECTED)
        val auxiliary = runAuxiliaryService()
        // Marks a disconnect as already under way, so the engine ending afterwards must not change
        // the reported state.
        VpForce.disconnecting = true
        VpForce.disconnect()
        auxiliary.destroy()
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CONNECTING, CONNECTED), states)
        assertEquals(CONNECTED, VpnConnectionHolder.state)
    }
}
