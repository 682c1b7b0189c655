package sticker

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

/**
 * The shape of the blur tool: drawn over the blurred photo, the mask (first picture) cuts the
 * blur away so the sharp photo shows through, and the frame (second picture) is drawn on top.
 * Both are placed by matrix in the splash view.
 */
class BlurStickerInfo(private val mask: Bitmap?, private val frame: Bitmap?) {

    var visible = true

    val matrix = Matrix()

    val width: Int get() = mask?.width ?: frame?.width ?: 0

    val height: Int get() = mask?.height ?: frame?.height ?: 0

    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }

    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun draw(canvas: Canvas) {
        mask?.let { canvas.drawBitmap(it, matrix, maskPaint) }
        frame?.let { canvas.drawBitmap(it, matrix, framePaint) }
    }
}
