/*
 * Base for continuations whose context is always EmptyCoroutineContext; it rejects any completion
 * that has another context.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuation(completion: Continuation<Any?>?) :
    BaseContinuationImpl(completion) {
    init {
        // Fails with IllegalArgumentException at construction, so a completion with a mismatched
        // context is never wrapped.
        require(completion == null || completion.context === EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }

    final override val context: CoroutineContext
        get() = EmptyCoroutineContext
}
