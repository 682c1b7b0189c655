package com.example.slide.framework.croplib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows the picture being cropped, sized to its aspect ratio within the room it is given, with a
 * frame (imageView) drawn over it. A snapshot of the view with imageView hidden is the picture
 * as shown.
 */
class CropperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val photoView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }

    /** The crop frame over the picture. */
    val imageView = ImageView(context).apply {
        background = GradientDrawable().apply { setStroke(FRAME_WIDTH, FRAME_COLOR) }
    }

    private var bitmap: Bitmap? = null

    init {
        addView(photoView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setImageBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        photoView.setImageBitmap(bitmap)
        requestLayout()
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
    }
}
