package app.model

import androidx.fragment.app.FragmentActivity
import com.example.m1133.data.java_bean.VpEntryBean
import com.google.android.gms.internal.ads.u_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import xxx.example.aduproxy.force.VpForce

/**
 * Connect to a VP given vpEntry
 */
class ConnectCoroutine(val fragment: FragmentActivity, val bean: VpEntryBean) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Clears u_2.J and disconnects before connecting, with a 500 ms pause between the two.
        u_2.J = null
        VpForce.disconnect()
        delay(500L)
        u_2.d(fragment, bean)
    }
}
