/*
 * Steps from start to end, ending only on an exact match with end: start 1, end 3, step 1 yields
 * 1, 2, 3, then further nextLong calls throw NoSuchElementException.
 */
package app.range

import iterators.LongIterator
import java.util.NoSuchElementException

class LongRangeIterator(start: Long, val end: Long, val step: Long) : LongIterator() {
    var hasRemaining = if (step > 0) start <= end else start >= end
    var next = if (hasRemaining) start else end
    override fun hasNext(): Boolean = hasRemaining
    override fun nextLong(): Long {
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
