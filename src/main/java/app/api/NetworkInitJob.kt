/*
 * Loads the VP entry list at once, then again every 1,800,000 ms (30 minutes) until the calling
 * coroutine is cancelled.
 */
package app.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class NetworkInitJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NetworkManager.getVpList()
        do {
            delay(1800000)
            NetworkManager.getVpList()
        } while (true)
    }
}
