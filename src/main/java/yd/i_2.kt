/*
 * A readable property view that is itself callable: get returns the value, getter is a no-argument
 * function, and delegate may be null.
 */
package yd

import kotlin.jvm.functions.Function0

public interface i_2<V> : h_2<V>, Function0<V> {
    public val getter: a_2<V>
    public val delegate: Any?

    public interface a_2<V> : h_2.a_2<V>, Function0<V>

    public fun get(): V
}
