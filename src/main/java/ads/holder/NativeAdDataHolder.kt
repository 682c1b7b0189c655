/*
 * Wraps a ValueOptionH.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class NativeAdDataHolder @PublishedApi internal constructor(
    public val wrapped: ValueOptionH.Builder,
)
