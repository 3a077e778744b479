/*
 * Wraps the platform's callback-based Topics call in a suspend function. The request fields go
 * into a GetTopicsRequest builder, the call runs on an inline executor, and asOutcomeReceiver
 * resumes the coroutine with the response or throws the platform's error.
 */
package app.adservices

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/** Gets the ad topics from the platform's Topics API (API 33 and above). */
class TopicsManagerImpl(private val topicsManager: TopicsManager) {
    suspend fun getTopics(request: TopicsRequest): GetTopicsResponse = suspendCancellableCoroutine { continuation ->
        val builder = GetTopicsRequest.Builder().setShouldRecordObservation(request.shouldRecordObservation)
        // An empty name leaves the builder's SDK name unset.
        if (request.adsSdkName.isNotEmpty()) builder.setAdsSdkName(request.adsSdkName)
        topicsManager.getTopics(builder.build(), Runnable::run, continuation.asOutcomeReceiver())
    }
}
