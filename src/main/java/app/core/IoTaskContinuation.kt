package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Any Exception thrown by block, cancellation included, is logged and swallowed, so the caller
 * carries on normally.
 */
suspend fun CoroutineScope.io(block: suspend CoroutineScope.() -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        logDebug("io协程错误: ${e.message}")
    }
}
