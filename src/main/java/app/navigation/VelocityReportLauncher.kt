/*
 * After waiting 5 seconds, opens the report screen with the view model's peak receive and transmit
 * speeds, then finishes the velocity activity.
 */
package app.navigation

import android.content.Intent
import com.example.m1133.ui.frame.FunctionVelocityActivity
import com.example.m1133.ui.frame.FunctionVelocityReportActivity
import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class VelocityReportLauncher(val activity: FunctionVelocityActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(5_000L)
        val intent = Intent(activity, FunctionVelocityReportActivity::class.java).apply {
            putExtra("mdSpeed", activity.getViewModel().peakRxSpeed)
            putExtra("muSpeed", activity.getViewModel().peakTxSpeed)
        }
        activity.startActivity(intent)
        activity.finish()
        // The interstitial is requested only when adubgus from AppUtils.getAppCollocation() is
        // true, after the report screen has been started.
        if (AppUtils.getAppCollocation().adubgus) {
            activity.showInterstitialAd("aducon", null)
        }
    }
}
