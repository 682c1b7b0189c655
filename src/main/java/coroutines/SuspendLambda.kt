/*
 * Base for suspend lambdas; it records their arity and gives a readable text form when no
 * completion is attached.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class SuspendLambda(
    override val arity: Int,
    completion: Continuation<Any?>?
) : ContinuationMarker(completion), FunctionBase<Any?> {
    constructor(arity: Int) : this(arity, null)

    /**
     * A lambda with no completion is rendered by Reflection.renderLambdaToString; one with a
     * completion falls back to the inherited text.
     */
    override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this)
        else
            super.toString()
}
