package app.net

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// Suspends and rethrows the exception from a task run on the dispatcher.
suspend fun suspendAndThrow(throwable: Exception) {
    // Never returns normally; the throw happens once the dispatched task runs.
    suspendCoroutine<Unit> { continuation ->
        Dispatchers.Default.dispatch(continuation.context) { continuation.resumeWithException(throwable) }
    }
}
