package app.scopeutils

import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] and returns its result; any exception is printed and [Unit] is returned instead.
 */
internal class UiThreadCoroutine(
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return try {
            block()
        } catch (th: Exception) {
            th.printStackTrace()
            Unit
        }
    }
}
