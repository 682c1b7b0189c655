/*
 * Wraps an EventOptions.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class EventHolder @PublishedApi internal constructor(
    public val wrapped: EventOptions.Builder,
)
