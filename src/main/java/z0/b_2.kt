/*
 * Handles a DataStore CorruptionException by calling the supplied function and returning the data
 * it produces instead.
 */
package z0

import androidx.datastore.core.CorruptionException
import java.io.IOException

class b_2<T>(
    val produceNewData: (CorruptionException) -> T
) : y0.a_2<T> {
    /**
     * Declares IOException to Java callers, because the supplied function may throw it.
     */
    @Throws(IOException::class)
    override fun a(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
