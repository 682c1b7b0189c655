package app.editor

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

/**
 * A floating picture over the photo (an emoji sticker). matrix places it in the editor view.
 */
class DrawableSticker(val drawable: Drawable) {

    val matrix = Matrix()

    val width: Int get() = drawable.intrinsicWidth

    val height: Int get() = drawable.intrinsicHeight

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.restore()
    }
}
