/*
 * Screen settings as lambdas; hasEventBus defaults to AlwaysFalse, so no EventBus registration.
 */
package app.base

class ScreenConfig(
    val layoutId: () -> Int,
    val hasEventBus: () -> Boolean = AlwaysFalse)
