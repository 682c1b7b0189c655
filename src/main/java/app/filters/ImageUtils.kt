/*
 * Holds the editor's filter config strings and a software blur. blur copies the bitmap's pixels
 * into an int array and runs three rounds of a horizontal and then a vertical box pass over them.
 * Each pass works along one line with a running sum. The blurred pixels go into a new bitmap, and
 * the input bitmap is left unchanged.
 */
package app.filters

import android.graphics.Bitmap
import com.example.slide.ui.edit_image.Overlays.OverlayModel
import kotlin.math.roundToInt

/**
 * The photo editor's colour filters (CGE configs) and its blur.
 */
object ImageUtils {

    val filters: List<OverlayModel> = listOf(
        OverlayModel(config = "@adjust saturation 0"),
        OverlayModel(config = "@adjust saturation 0 @pixblend mp 255 220 170 255 100"),
        OverlayModel(config = "@pixblend ol 255 160 60 255 45"),
        OverlayModel(config = "@pixblend ol 60 140 255 255 45"),
        OverlayModel(config = "@adjust contrast 1.4 @adjust saturation 1.4"),
        OverlayModel(config = "@adjust exposure 0.5"),
        OverlayModel(config = "@adjust hue 120"),
        OverlayModel(config = "@vignette 0.3 1"),
    )

    /**
     * A copy of the bitmap blurred with the given radius in pixels (three box blurs, close to a
     * gaussian); radius 0 gives a plain copy, a null bitmap gives null.
     */
    fun blur(bitmap: Bitmap?, radius: Float): Bitmap? {
        if (bitmap == null) return null
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius is rounded: 2.4 gives 2, and 0.4 gives 0, which skips the blur.
        val r = radius.roundToInt()
        if (r > 0) {
            val buffer = IntArray(w * h)
            // Each round blurs pixels into buffer and then buffer back into pixels, so the result
            // is always in pixels when the rounds end.
            repeat(3) {
                boxBlur(pixels, buffer, w, h, r, horizontal = true)
                boxBlur(buffer, pixels, w, h, r, horizontal = false)
            }
        }
        val result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, w, 0, 0, w, h)
        return result
    }

    /** One pass of a running-sum box blur along rows or columns; edges repeat the border pixel. */
    private fun boxBlur(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        // For r = 2 the window is 5 pixels.
        val window = 2 * r + 1
        for (line in 0 until lines) {
            // Clamps the index to the ends of the line, so pixels beyond an edge repeat the border
            // pixel. Horizontal passes step along a row; vertical passes step down a column.
            fun at(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return if (horizontal) line * w + c else c * w + line
            }
            var a = 0
            var red = 0
            var green = 0
            var blue = 0
            // Primes the sums for the window around position 0.
            for (i in -r..r) {
                val p = src[at(i)]
                a += p ushr 24
                red += (p shr 16) and 0xff
                green += (p shr 8) and 0xff
                blue += p and 0xff
            }
            for (i in 0 until length) {
                // Integer division truncates. For one row with red values 0, 30, 60 and r = 1, the
                // outputs are 30/3=10, 90/3=30 and 150/3=50.
                dst[at(i)] = ((a / window) shl 24) or ((red / window) shl 16) or ((green / window) shl 8) or (blue / window)
                // After writing i, the window moves to center on i+1: pixel i-r leaves and pixel
                // i+r+1 enters.
                val out = src[at(i - r)]
                val inp = src[at(i + r + 1)]
                a += (inp ushr 24) - (out ushr 24)
                red += ((inp shr 16) and 0xff) - ((out shr 16) and 0xff)
                green += ((inp shr 8) and 0xff) - ((out shr 8) and 0xff)
                blue += (inp and 0xff) - (out and 0xff)
            }
        }
    }
}
