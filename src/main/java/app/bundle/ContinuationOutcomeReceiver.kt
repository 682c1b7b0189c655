/*
 * Resumes a continuation with the first result or error an OutcomeReceiver gets. The inherited
 * atomic flag makes later callbacks no-ops, since a continuation may be resumed only once.
 */
package app.bundle

import android.os.OutcomeReceiver
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation

public class ContinuationOutcomeReceiver<R, E : Throwable>(
    continuation: Continuation<R>
) : OutcomeReceiver<R, E>, AtomicBoolean(false) {
    private val continuation: Continuation<R>

    init {
        this.continuation = continuation
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(Result.failure(error))
        }
    }

    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            this.continuation.resumeWith(Result.success(result))
        }
    }

    /**
     * Reports whether an outcome has already been delivered.
     */
    override fun toString(): String =
        "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
}
