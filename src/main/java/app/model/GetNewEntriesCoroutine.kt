package app.model

import app.api.NetworkManager
import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope

class GetNewEntriesCoroutine(val model: EntryViewModel) : suspend (CoroutineScope) -> Unit {
    /**
     * Fetches the VP list and posts it to the LiveData (it runs on the IO dispatcher).
     * The list is only replaced when the fetch succeeds with a non-empty result.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from the fetch becomes null, so a failed fetch leaves the previous list in
        // place.
        val data = try {
            NetworkManager.getVpList()
        } catch (e: Exception) {
            null
        }
        if (!data.isNullOrEmpty()) model.entries.postValue(data)
        model.currentEntry.postValue(AppUtils.getVpEntry())
        // Cleared on both success and failure.
        model.loading.postValue(false)
    }
}
