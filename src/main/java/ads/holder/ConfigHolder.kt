/*
 * Wraps a SharedPayload.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class ConfigHolder @PublishedApi internal constructor(
    public val wrapped: SharedPayload.Builder,
)
