/*
 * Yields start, start+step and so on, stopping only when a value equals end exactly; for start 5,
 * end 3, step 1 there are no values and nextInt throws.
 */
package app.range

import iterators.IntIterator
import java.util.NoSuchElementException

class IntRangeIterator(start: Int, val end: Int, val step: Int) : IntIterator() {
    var hasRemaining = if (step > 0) start <= end else start >= end
    var next: Int = if (!hasRemaining) end else start
    override fun hasNext(): Boolean = hasRemaining
    override fun nextInt(): Int {
        val candidate = next
        if (candidate == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return candidate
    }
}
