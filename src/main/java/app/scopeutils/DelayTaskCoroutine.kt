package app.scopeutils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for [delayMillis] and then runs [block]; usable as a launch block.
 */
internal class DelayTaskCoroutine(
    private val delayMillis: Long,
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // delay is cancellable: if the scope is cancelled during the wait, block never runs.
        delay(delayMillis)
        block()
    }

}
