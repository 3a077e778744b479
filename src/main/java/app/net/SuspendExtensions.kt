package app.net

import ub.k0_2
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

// Suspends and rethrows the exception from a task run on the dispatcher.
suspend fun suspendAndThrow(throwable: Exception) {
    // Never returns normally; the throw happens once the dispatched task runs.
    suspendCoroutine<Unit> { continuation ->
        k0_2.a.a0(continuation.context) { continuation.resumeWithException(throwable) }
    }
}
