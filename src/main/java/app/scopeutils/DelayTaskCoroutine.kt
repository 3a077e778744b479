package app.scopeutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for [delayMillis] and then runs [block], returning its result.
 */
internal class DelayTaskCoroutine(
    private val delayMillis: Long,
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        // delay is cancellable: if the scope is cancelled during the wait, block never runs.
        delay(delayMillis)
        return block()
    }

}
