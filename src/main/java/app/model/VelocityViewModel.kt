/*
 * Holds per-sample upload and download rates in KiB as LiveData, which the traffic poller posts,
 * plus peak values it raises as plain fields. The companion check tells the poller whether the
 * active network is validated, so it can post 0 otherwise.
 */
package app.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.AppState

class VelocityViewModel : ViewModel() {
    var peakTxSpeed = 0
    var peakRxSpeed = 0
    @JvmField
    val txSpeed = MutableLiveData(0)
    @JvmField
    val rxSpeed = MutableLiveData(0)

    companion object {
        /** True when the active network has validated internet access. */
        @JvmStatic
        fun hasNetworkCapability(viewModel: VelocityViewModel): Boolean {
            val context = AppState.getAppContext()
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Null capabilities count as not validated rather than throwing.
            return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) ?: false
        }
    }
}
