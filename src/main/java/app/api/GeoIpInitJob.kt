package app.api

import app.core.AppState

object GeoIpInitJob {
    suspend fun run() {
        // One-shot lookup through AppApiServiceHolder rather than NetworkManager's client.
        AppState.geoIp = AppApiServiceHolder.apiService.getIp()
    }
}
