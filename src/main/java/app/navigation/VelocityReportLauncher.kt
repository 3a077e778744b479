package app.navigation

import android.content.Intent
import com.example.m1133.ui.frame.FunctionVelocityActivity
import com.example.m1133.ui.frame.FunctionVelocityReportActivity
import app.core.AppUtils
import kotlinx.coroutines.delay

object VelocityReportLauncher {

    suspend fun launch(activity: FunctionVelocityActivity) {
        // Cancelling the calling scope within these five seconds stops the report from opening.
        delay(5_000L)
        val intent = Intent(activity, FunctionVelocityReportActivity::class.java).apply {
            // Speeds are read after the wait, not when launch was called.
            putExtra("mdSpeed", activity.viewModel.mdSpeed)
            putExtra("muSpeed", activity.viewModel.muSpeed)
        }
        activity.startActivity(intent)
        activity.finish()
        if (AppUtils.getAppCollocation().adubgus) {
            activity.showInterstitialAd("aducon", null)
        }
    }
}
