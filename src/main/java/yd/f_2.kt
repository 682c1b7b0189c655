/*
 * An e_2 whose result type is fixed to Unit, tagged with a value type V.
 */
package yd

public interface f_2<V> : e_2<Unit>
