/*
 * Wraps a BannerOptions.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class BannerHolder @PublishedApi internal constructor(
    public val wrapped: BannerOptions.Builder,
)
