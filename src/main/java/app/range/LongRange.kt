package app.range

/**
 * A progression of values of type `Long`.
 */
open class LongRange (
    start: Long,
    endInclusive: Long,
) : Iterable<Long> {
    val start: Long = start
    val end: Long = when {
        // With step 1 every value mod 1 is 0, so end equals endInclusive; e.g. 2..9 ends at 9.
        start < endInclusive -> endInclusive - positiveMod(positiveMod(endInclusive, 1L) - positiveMod(start, 1L), 1L)
        else -> endInclusive
    }
    val step: Long = 1L

    final override fun iterator(): Iterator<Long> = LongRangeIterator(start, end, step)
}

// Remainder shifted into the range [0, divisor)
private fun positiveMod(value: Long, divisor: Long): Long {
    val remainder = value % divisor
    return if (remainder < 0L) remainder + divisor else remainder
}
