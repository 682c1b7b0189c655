package com.example.slide.ui.edit_image.framework

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.FrameLayout
import app.editor.DrawableSticker
import org.wysaid.view.ImageGLSurfaceView
import photoeditor.BitmapCallback

/**
 * The photo being edited: the filtered image (ImageGLSurfaceView, fit to the view) with floating
 * stickers drawn over it. saveFilter gives the filtered image; saveBitmap gives it with the
 * stickers drawn in, both at the photo's own size.
 */
class PhotoEditorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val glSurfaceView = ImageGLSurfaceView(context, null)

    private val floatingItems = ArrayList<DrawableSticker>()

    /** The sticker last added, which is the one being placed. */
    private var handlingFloatingItem: DrawableSticker? = null

    init {
        addView(glSurfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    fun getGLSurfaceView(): ImageGLSurfaceView = glSurfaceView

    fun setImageSource(bitmap: Bitmap) {
        glSurfaceView.setImageBitmap(bitmap)
    }

    /** A CGE filter config; "" shows the photo unfiltered. */
    fun setFilterEffect(config: String) {
        glSurfaceView.setFilterWithConfig(config)
    }

    fun setFilterIntensity(intensity: Float) {
        glSurfaceView.setFilterIntensity(intensity)
    }

    fun getFloatingItems(): MutableList<DrawableSticker> = floatingItems

    fun setHandlingFloatingItem(item: DrawableSticker?) {
        handlingFloatingItem = item
        invalidate()
    }

    /** Adds a sticker; position CENTER puts it in the middle of the photo at a third of its size. */
    fun addFloatingItem(item: DrawableSticker, position: Int) {
        if (position == CENTER) {
            val side = minOf(width, height) / 3f
            val scale = side / maxOf(item.width, item.height, 1)
            item.matrix.setScale(scale, scale)
            item.matrix.postTranslate((width - item.width * scale) / 2f, (height - item.height * scale) / 2f)
        }
        floatingItems.add(item)
        handlingFloatingItem = item
        invalidate()
    }

    fun saveFilter(callback: BitmapCallback) {
        glSurfaceView.getResultBitmap { callback.onBitmapReady(it) }
    }

    fun saveBitmap(callback: BitmapCallback) {
        glSurfaceView.getResultBitmap { filtered -> callback.onBitmapReady(filtered?.let { drawFloatingItems(it) }) }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        for (item in floatingItems) {
            item.draw(canvas)
        }
    }

    /** Draws the stickers, placed in view coordinates, onto the photo at its own size. */
    private fun drawFloatingItems(photo: Bitmap): Bitmap {
        if (floatingItems.isEmpty()) return photo
        val result = photo.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        if (width > 0 && height > 0) {
            // The photo is shown fit to the view: undo that scale and its centring offset.
            val scale = minOf(width.toFloat() / photo.width, height.toFloat() / photo.height)
            canvas.scale(1 / scale, 1 / scale)
            canvas.translate(-(width - photo.width * scale) / 2f, -(height - photo.height * scale) / 2f)
        }
        for (item in floatingItems) {
            item.draw(canvas)
        }
        return result
    }

    companion object {
        const val CENTER = 1
    }
}
