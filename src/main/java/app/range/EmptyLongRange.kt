/*
 * A LongRange whose equality and hash treat every empty range (start above end) as one value, so
 * 5..3 equals 1..0 and both hash to -1.
 */
package app.range

class EmptyLongRange(start: Long, endInclusive: Long) : LongRange(start, endInclusive) {
    override fun equals(other: Any?): Boolean = other is EmptyLongRange && (start > end && other.start > other.end
            || start == other.start && end == other.end)
    override fun hashCode(): Int = if (start > end) -1 else (31 * (start xor (start ushr 32)) + (end xor (end ushr 32))).toInt()
    override fun toString(): String = "$start..$end"
    companion object {
        init {
            EmptyLongRange(1, 0)
        }
    }
}
