package ads.topics

import app.billing2.TopicsClient
import com.google.android.gms.internal.ads.z_2
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import topics.TopicsClientImpl
import topics.TopicsRequest
import topics.TopicsResponse

// Wrapper that exposes the androidx Topics API as listenable futures.
abstract class TopicsManagerFutures {
    class TopicsApi33Impl(topicsManager: TopicsClientImpl) : TopicsManagerFutures() {
        /**
         * Stored under the TopicsClient type even though a TopicsClientImpl is passed in.
         */
        val topicsManager: TopicsClient = topicsManager

        /** Calls Topics getTopics on the main dispatcher and translates the result into a ListenableFuture */
        fun getTopicsAsync(request: TopicsRequest): ListenableFuture<TopicsResponse> {
            // Each call creates a fresh scope that no lifecycle cancels. The async block starts
            // right away on the main dispatcher.
            val scope = z_2.e(CoroutineScope(Dispatchers.Main).async {
                topicsManager.getTopics(request)
            })

            return scope
        }
    }
}
