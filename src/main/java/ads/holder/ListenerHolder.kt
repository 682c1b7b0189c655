/*
 * Wraps a ValueOptionC.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class ListenerHolder @PublishedApi internal constructor(
    public val wrapped: ValueOptionC.Builder,
)
