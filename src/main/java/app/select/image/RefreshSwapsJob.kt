package app.select.image

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The swap list changed: copies it into the draft.
 * Handed to launchWhenCreated; the continuation its callers pass is always null and is not used.
 */
class RefreshSwapsJob(private val fragment: SwapsFragment, continuation: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        dataChanged(fragment)
    }
}
