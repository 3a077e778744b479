package app.topics

import app.adservices.TopicsManagerImpl
import app.adservices.TopicsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.guava.asListenableFuture

abstract class TopicsProvider {
    /** Runs the topics request on the main dispatcher and returns it as a future. */
    class Api33Impl(topicsManager: TopicsManagerImpl) : TopicsProvider() {
        val topicsImpl: TopicsManagerImpl = topicsManager

        /**
         * Each call creates a new scope with no parent job, so the request is not tied to any
         * lifecycle.
         */
        operator fun invoke(request: TopicsRequest) =
            CoroutineScope(Dispatchers.Main).async { topicsImpl.getTopics(request) }.asListenableFuture()
    }
}
