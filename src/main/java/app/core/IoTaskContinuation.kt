/*
 * Runs a suspending block so any Exception it throws is caught and its message logged instead of
 * propagating; IoTaskContinuation sends its invocation through io.
 */
package app.core

import app.core.AppUtils.logDebug
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.io(block: suspend CoroutineScope.() -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        logDebug("io协程错误: ${e.message}")
    }
}

/** The launch block that runs [block] through [io]. */
class IoTaskContinuation(private val block: suspend (CoroutineScope) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.io(block)
}
