/*
 * Wraps a CallbackOptions.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class CallbackHolder @PublishedApi internal constructor(
    public val wrapped: CallbackOptions.Builder,
)
