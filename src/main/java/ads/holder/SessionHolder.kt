/*
 * Wraps a SessionOptions.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class SessionHolder @PublishedApi internal constructor(
    public val wrapped: SessionOptions.Builder,
)
