/*
 * Abstract base with a Boolean a, a copy-on-write a_2 list b and optional callback c.
 */
package androidx.activity

import java.util.concurrent.CopyOnWriteArrayList

abstract class o_2 {
    @JvmField var c: Function0<Unit>? = null
    @JvmField var a: Boolean = false
    @JvmField val b: CopyOnWriteArrayList<a_2> = CopyOnWriteArrayList()

    abstract fun a()
}
