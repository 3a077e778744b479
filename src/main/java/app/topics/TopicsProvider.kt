package app.topics

import androidx.activity.s_2
import app.adservices.TopicsManagerImpl
import app.adservices.TopicsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

abstract class TopicsProvider {
    /** Runs the topics request on the main dispatcher and returns it as a future. */
    class Api33Impl(topicsManager: TopicsManagerImpl) : TopicsProvider() {
        val topicsImpl: android.support.v4.media.a = topicsManager

        /**
         * Each call creates a new scope with no parent job, so the request is not tied to any
         * lifecycle.
         */
        operator fun invoke(request: TopicsRequest) =
            s_2.i(CoroutineScope(Dispatchers.Main).async { topicsImpl.g(request) })
    }
}
