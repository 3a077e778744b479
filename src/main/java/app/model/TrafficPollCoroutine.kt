package app.model

import android.net.TrafficStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Polls traffic statistics from [TrafficStats] every 1.5 seconds and posts the speeds
 * to the model's txSpeed and rxSpeed, or 0 while the network is not validated.
 *
 * Also updates the model's peakTxSpeed and peakRxSpeed.
 */
class TrafficPollCoroutine(val model: VelocityViewModel) : suspend (CoroutineScope) -> Unit {
    /** Totals at the previous sample. */
    private var lastRxBytes = 0L
    private var lastTxBytes = 0L

    /**
     * This loop never returns; it ends only when the coroutine is cancelled, which the delay calls
     * observe.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The baseline is taken once.
        lastRxBytes = TrafficStats.getTotalRxBytes()
        lastTxBytes = TrafficStats.getTotalTxBytes()
        // The first sample is taken only after an initial 1.5 second wait.
        delay(1500L)
        while (true) {
            val currentRxBytes = TrafficStats.getTotalRxBytes()
            val currentTxBytes = TrafficStats.getTotalTxBytes()

            val rxSpeedBytes = currentRxBytes - lastRxBytes
            val txSpeedBytes = currentTxBytes - lastTxBytes

            lastRxBytes = currentRxBytes
            lastTxBytes = currentTxBytes

            // Integer division truncates to whole KiB, e.g. 3071 bytes gives 2.
            val currentTxSpeed = (txSpeedBytes / 1024).toInt()
            val currentRxSpeed = (rxSpeedBytes / 1024).toInt()

            // Reports 0 rather than the measured value while the network is not validated.
            val newTxSpeed = if (VelocityViewModel.hasNetworkCapability(model)) currentTxSpeed else 0
            model.txSpeed.postValue(newTxSpeed)
            val newRxSpeed = if (VelocityViewModel.hasNetworkCapability(model)) currentRxSpeed else 0
            model.rxSpeed.postValue(newRxSpeed)

            // Peaks only ever rise here; nothing in this loop resets them.
            if (newTxSpeed > model.peakTxSpeed) model.peakTxSpeed = newTxSpeed
            if (newRxSpeed > model.peakRxSpeed) model.peakRxSpeed = newRxSpeed

            delay(1500L)
        }
    }
}
