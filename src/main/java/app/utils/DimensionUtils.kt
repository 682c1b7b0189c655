package app.utils

import android.content.Context

object DimensionUtils {
    /** A length in dp as whole pixels of this screen. */
    fun dp(context: Context, value: Int): Int = Math.round(value * context.resources.displayMetrics.density)
}
