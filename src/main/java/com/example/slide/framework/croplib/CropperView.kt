package com.example.slide.framework.croplib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows the picture being cropped, sized to its aspect ratio within the room it is given, with a
 * frame (frameView) drawn over it. One finger moves the picture in the frame, two fingers zoom it;
 * it always covers the frame. A snapshot of the view with frameView hidden is the part chosen.
 */
class CropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val photoView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
        pivotX = 0f
        pivotY = 0f
    }

    /** The crop frame over the picture. */
    val frameView = ImageView(context).apply {
        background = GradientDrawable().apply { setStroke(FRAME_WIDTH, FRAME_COLOR) }
    }

    private var bitmap: Bitmap? = null

    /** Centre of the fingers at the last touch event, and their spread (0 for one finger). */
    private var lastX = 0f
    private var lastY = 0f
    private var lastSpan = 0f

    init {
        addView(photoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(frameView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setImageBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        photoView.setImageBitmap(bitmap)
        show(1f, 0f, 0f)
        requestLayout()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A lifting finger no longer counts, so the picture does not jump.
        val lifted = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val fingers = (0 until event.pointerCount).filter { it != lifted }
        val x = fingers.map { event.getX(it) }.average().toFloat()
        val y = fingers.map { event.getY(it) }.average().toFloat()
        val span = if (fingers.size < 2) 0f else
            Math.hypot((event.getX(fingers[0]) - event.getX(fingers[1])).toDouble(), (event.getY(fingers[0]) - event.getY(fingers[1])).toDouble()).toFloat()
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            // The point of the picture under the fingers stays under them as they move and spread.
            val factor = if (span > 0f && lastSpan > 0f) span / lastSpan else 1f
            show(photoView.scaleX * factor, x - (lastX - photoView.translationX) * factor, y - (lastY - photoView.translationY) * factor)
        }
        lastX = x
        lastY = y
        lastSpan = span
        return true
    }

    /** Zooms the picture (1 = whole picture) and moves its corner to x, y, keeping the frame covered. */
    private fun show(scale: Float, x: Float, y: Float) {
        val zoom = scale.coerceIn(1f, MAX_ZOOM)
        photoView.scaleX = zoom
        photoView.scaleY = zoom
        photoView.translationX = x.coerceIn(width * (1 - zoom), 0f)
        photoView.translationY = y.coerceIn(height * (1 - zoom), 0f)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val picture = bitmap
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec)
        val maxHeight = MeasureSpec.getSize(heightMeasureSpec)
        if (picture == null || maxWidth == 0 || maxHeight == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val scale = minOf(maxWidth.toFloat() / picture.width, maxHeight.toFloat() / picture.height)
        val width = (picture.width * scale).toInt()
        val height = (picture.height * scale).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY),
        )
    }

    companion object {
        const val FRAME_WIDTH = 4
        const val FRAME_COLOR = 0xFFFFFFFF.toInt()
        const val MAX_ZOOM = 8f
    }
}
