package app.scopeutils

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] as a launch block; any exception is printed instead of thrown.
 */
internal class UiThreadCoroutine(
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }
}
