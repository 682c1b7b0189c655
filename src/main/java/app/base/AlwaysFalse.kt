/*
 * Supplies one shared no-argument predicate that returns false on each call.
 */
package app.base

object AlwaysFalse : () -> Boolean {
    override fun invoke(): Boolean = false
}
