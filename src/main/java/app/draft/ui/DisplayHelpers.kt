/*
 * Holds small stateless helpers: fixed code-to-name tables, string and builder concatenation, a
 * hash combiner and a layout inflater.
 */
package app.draft.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal object DisplayHelpers {
    @Suppress("NOTHING_TO_INLINE")
    fun describeLoadState(value: Int): String {
        return when (value) {
            1 -> "NONE"
            2 -> "ADDING"
            3 -> "REMOVING"
            else -> "null"
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    fun toDeviceTypeName(value: Int): String {
        return when (value) {
            1 -> "ctv"
            2 -> "mobile"
            3 -> "other"
            else -> throw NullPointerException()
        }
    }

    @Suppress("NOTHING_TO_INLINE")
    fun concatStrings(left: String, right: String): String =
        left + right

    /**
     * For example, ("id=", 5, ";") gives a builder holding "id=5;" that the caller can keep
     * appending to.
     */
    @Suppress("NOTHING_TO_INLINE")
    fun newStringBuilder(prefix: String, value: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    /**
     * Appends the four values in order to the caller's builder and returns nothing, so the builder
     * changes in place.
     */
    @Suppress("NOTHING_TO_INLINE")
    fun appendAll(builder: StringBuilder, first: Int, second: String, third: Int, ad: String) {
        builder.append(first).append(second).append(third).append(ad)
    }

    /**
     * Codes 1 to 8 map to names, and anything else returns the text "null".
     */
    @Suppress("NOTHING_TO_INLINE")
    fun describeLayoutConstraint(value: Int): String {
        return when (value) {
            1 -> "UNKNOWN"
            2 -> "HORIZONTAL_DIMENSION"
            3 -> "VERTICAL_DIMENSION"
            4 -> "LEFT"
            5 -> "RIGHT"
            6 -> "TOP"
            7 -> "BOTTOM"
            8 -> "BASELINE"
            else -> "null"
        }
    }

    /**
     * Example: "ab".hashCode() is 97*31+98 = 3105, so additional 1 and multiplier 31 give
     * (3105+1)*31 = 96286; large values wrap on Int overflow.
     */
    @Suppress("NOTHING_TO_INLINE")
    fun combineHash(value: String, additional: Int, multiplier: Int): Int =
        (value.hashCode() + additional) * multiplier

    /**
     * Uses the parent's context and inflates into root. The tag argument is ignored, and with
     * attach false the caller adds the view.
     */
    @Suppress("NOTHING_TO_INLINE")
    fun inflateView(parent: ViewGroup, tag: String, layout: Int, root: ViewGroup?, attach: Boolean): View {
        return LayoutInflater.from(parent.context)
            .inflate(layout, root, attach)
    }

    @Suppress("NOTHING_TO_INLINE")
    fun concatFiveStrings(
        first: String,
        second: String,
        third: String,
        fourth: String,
        fifth: String
    ): String {
        return StringBuilder(first)
            .append(second)
            .append(third)
            .append(fourth)
            .append(fifth)
            .toString()
    }
}
