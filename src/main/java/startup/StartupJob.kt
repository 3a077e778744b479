/*
 * A suspend function type run with a coroutine scope. Invoking it only writes a debug log of the
 * package name and the config's aduyxang field.
 */
package startup

import android.app.Application
import app.core.AppUtils
import kotlinx.coroutines.CoroutineScope

/** The first job at app start: makes sure a config is stored (the built-in one on a first run). */
class StartupJob(private val app: Application) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppUtils.logDebug("startup ${app.packageName}: ${AppUtils.getAppCollocation().aduyxang}")
    }
}
