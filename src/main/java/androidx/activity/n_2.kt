/*
 * Queues callbacks in e; a() sets d under lock c, runs each queued callback, then empties the
 * list.
 */
package androidx.activity

import java.util.concurrent.Executor

class n_2(
    executor: ComponentActivity.e_2,
    b: c_2
) {
    @JvmField var d: Boolean = false
    @JvmField val a: Executor = executor
    @JvmField val b: Function0<Unit> = b
    @JvmField val c: Any = Any()
    @JvmField val e: ArrayList<Function0<Unit>> = ArrayList()

    fun a() {
        synchronized(c) {
            d = true
            for (callback in e) {
                callback.invoke()
            }
            e.clear()
        }
    }
}
