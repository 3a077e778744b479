package app.model

import androidx.fragment.app.FragmentActivity
import com.example.m1133.data.java_bean.VpEntryBean
import xxx.example.aduproxy.force.VpnConnectionHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import xxx.example.aduproxy.force.VpForce

/**
 * Connect to a VP given vpEntry
 */
class ConnectCoroutine(val activity: FragmentActivity, val bean: VpEntryBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears VpnConnectionHolder.pendingEntry and disconnects before connecting, with a 500 ms pause between the two.
        VpnConnectionHolder.pendingEntry = null
        VpForce.disconnect()
        delay(500L)
        VpnConnectionHolder.connect(activity, bean)
    }
}
