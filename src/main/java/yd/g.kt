/*
 * A readable and writable property view: set stores a value, and setter is a one-argument function
 * returning Unit.
 */
package yd

import kotlin.jvm.functions.Function1

public interface g<V> : i_2<V>, h_2<V> {
    public val setter: a_2<V>

    public interface a_2<V> : f_2<V>, Function1<V, Unit>

    public fun set(value: V)
}
