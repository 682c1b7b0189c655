package app.select.image

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A drag ended: copies the new order into the draft.
 * Handed to launchWhenCreated; the continuation its callers pass is always null and is not used.
 */
class ReloadSwapsJob(private val adapter: SwapAdapter, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        swapsDragFinished(adapter)
    }
}
