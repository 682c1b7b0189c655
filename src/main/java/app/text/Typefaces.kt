package app.text

import android.graphics.Typeface

object Typefaces {
    /** The typeface of the "no font" choice (an empty font path). */
    val defaultTypeface: Typeface = Typeface.DEFAULT
}
