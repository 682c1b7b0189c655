/*
 * Wraps a ValueOptionA.Builder; only internal or published inline code constructs it.
 */
package ads.holder

public class ViewHolderRef @PublishedApi internal constructor(
    public val wrapped: ValueOptionA.Builder,
)
