package app.model

import app.api.NetworkManager
import app.core.AppUtils

class GetNewEntriesCoroutine(val model: EntryModel) {
    /**
     * Fetches the VP list and updates the LiveData.
     * The list is only replaced when the fetch succeeds with a non-empty result.
     */
    suspend fun invoke() {
        // Any exception from the fetch becomes null, so a failed fetch leaves the previous list in
        // place.
        val data = try {
            NetworkManager.vpList()
        } catch (e: Exception) {
            null
        }
        if (!data.isNullOrEmpty()) model.vpList.value = data
        model.vpEntry.value = AppUtils.getVpEntry()
        // Cleared on both success and failure.
        model.loading.value = false
    }
}
