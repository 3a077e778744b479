/*
 * Waits 300 ms when invoked as a suspend function, then starts MainActivity carrying type as the
 * "type" extra and finishes InitActivity.
 */
package app.navigation

import android.content.Intent
import com.example.m1133.ui.frame.InitActivity
import com.example.m1133.ui.frame.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MainLauncher(val activity: InitActivity, val type: String?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(300L)
        val type = type // the launcher's, not the Intent's own MIME type inside apply {}
        val intent = Intent(activity, MainActivity::class.java).apply {
            putExtra("type", type)
        }
        activity.startActivity(intent)
        // Finishing removes InitActivity, so Back does not return to it.
        activity.finish()
    }
}
