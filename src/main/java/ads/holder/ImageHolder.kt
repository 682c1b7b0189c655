/*
 * Wraps a ValueOptionB.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class ImageHolder @PublishedApi internal constructor(
    public val wrapped: ValueOptionB.Builder,
)
