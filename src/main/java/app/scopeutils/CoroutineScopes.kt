/*
 * Process-wide coroutine scopes: uiScope runs on the Android main dispatcher, and vpnScope runs on
 * the IO dispatcher for blocking work.
 */
package app.scopeutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * uiScope delivers VPN status to listeners on the main thread; vpnScope is the VPN connection's own
 * scope, cancelled once a connect attempt ends.
 */
object CoroutineScopes {
    @JvmField
    val uiScope = CoroutineScope(Dispatchers.Main)

    @JvmField
    val vpnScope = CoroutineScope(Dispatchers.IO)
}
