package com.example.slide.ui.edit_image.framework.splash

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import sticker.BlurStickerInfo

/**
 * The blur tool's layer over the photo: the blurred photo (splashBitmap), sized to the photo's
 * aspect ratio, with the shape (splashSticker) cut out of it so the sharp photo below shows.
 */
class SplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    lateinit var splashBitmap: Bitmap

    var splashSticker: BlurStickerInfo? = null

    fun setImageBitmap(bitmap: Bitmap) {
        val resized = !::splashBitmap.isInitialized ||
            splashBitmap.width * bitmap.height != bitmap.width * splashBitmap.height
        splashBitmap = bitmap
        if (resized) requestLayout()
        invalidate()
    }

    private var stickerPosition = 0

    /**
     * Shows a shape; position CENTER puts it in the middle at half the view's smaller side (again
     * whenever the view's size changes).
     */
    fun showSticker(sticker: BlurStickerInfo, position: Int) {
        splashSticker = sticker
        stickerPosition = position
        placeSticker()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeSticker()
    }

    private fun placeSticker() {
        val sticker = splashSticker ?: return
        if (stickerPosition != CENTER || sticker.width == 0 || width == 0 || height == 0) return
        val scale = minOf(width, height) / 2f / maxOf(sticker.width, sticker.height)
        sticker.matrix.setScale(scale, scale)
        sticker.matrix.postTranslate((width - sticker.width * scale) / 2f, (height - sticker.height * scale) / 2f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (!::splashBitmap.isInitialized || maxWidth == 0 || maxHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val scale = minOf(maxWidth.toFloat() / splashBitmap.width, maxHeight.toFloat() / splashBitmap.height)
        setMeasuredDimension((splashBitmap.width * scale).toInt(), (splashBitmap.height * scale).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        if (!::splashBitmap.isInitialized) return
        // A layer of its own, so the shape cuts only the blurred picture.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawBitmap(splashBitmap, null, RectF(0f, 0f, width.toFloat(), height.toFloat()), null)
        splashSticker?.takeIf { it.visible }?.draw(canvas)
        canvas.restoreToCount(layer)
    }

    companion object {
        const val CENTER = 1
    }
}
