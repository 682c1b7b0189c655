/*
 * A completion handler that copies a Deferred's outcome into the future held by a FutureSlot.
 * Cancellation cancels the future, any other throwable fails it, and normal completion sets its
 * value.
 */
package app.future

import futures.FutureSlot
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class FutureCancelHandler(
    private val state: FutureSlot<Any?>,
    private val continuation: Deferred<Any?>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            if (throwable is CancellationException) {
                state.isCallbackTriggered = true
                state.future?.let { future ->
                    if (future.delegate.cancel(true)) {
                        state.value = null
                        state.future = null
                        state.executor = null
                    }
                }
            } else {
                state.isCallbackTriggered = true
                state.future?.let { future ->
                    if (future.delegate.setException(throwable)) {
                        state.value = null
                        state.future = null
                        state.executor = null
                    }
                }
            }
        } else {
            // A null throwable means the Deferred completed normally, so getCompleted returns its
            // value without suspending.
            val value = continuation.getCompleted()
            state.isCallbackTriggered = true
            state.future?.let { future ->
                if (future.delegate.set(value)) {
                    state.value = null
                    state.future = null
                    state.executor = null
                }
            }
        }
    }
}
