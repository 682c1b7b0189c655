/*
 * Wraps a SharedPayload.SessionState.Builder; only internal or published inline code constructs
 * it.
 */
package ads.holder

public class PlacementHolder @PublishedApi internal constructor(
    public val wrapped: SharedPayload.SessionState.Builder,
)
