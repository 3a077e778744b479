/*
 * Fetches IP data once through AppApiServiceHolder's service and stores it in AppState.geoIp.
 */
package app.api

import app.core.AppState
import kotlinx.coroutines.CoroutineScope

class GeoIpInitJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppState.geoIp = AppApiServiceHolder.apiService.getIp()
    }
}
