package com.example.slide.framework.texttovideo

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import sticker.StickerItem

/**
 * Draws the texts and stickers placed over the video preview: at currentTime (ms of the video) it
 * shows each item whose range holds that time. A touch selects the item under the finger, and
 * dragging moves it.
 */
class TextListToVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Told when an item leaves the list. */
    fun interface Listener {
        fun onItemRemoved(item: StickerItem)
    }

    val items: MutableList<StickerItem> = ArrayList()
    var listener: Listener? = null
    var selectedItem: StickerItem? = null

    var currentTime = 0
        set(value) {
            field = value
            invalidate()
        }

    private val bitmaps = HashMap<String, Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3f
        color = Color.WHITE
    }
    private var lastX = 0f
    private var lastY = 0f

    fun isOnScreen(item: StickerItem) = currentTime >= item.startTime && currentTime <= item.endTime

    override fun onDraw(canvas: Canvas) {
        for (item in items) {
            if (!isOnScreen(item)) continue
            val bounds = boundsOf(item) ?: continue
            canvas.drawBitmap(bitmapOf(item)!!, null, bounds, paint)
            if (item === selectedItem) canvas.drawRect(bounds, borderPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // The topmost shown item under the finger, or none.
                selectedItem = items.lastOrNull { isOnScreen(it) && boundsOf(it)?.contains(event.x, event.y) == true }
                lastX = event.x
                lastY = event.y
                invalidate()
                return selectedItem != null
            }
            MotionEvent.ACTION_MOVE -> {
                val item = selectedItem ?: return false
                val bounds = boundsOf(item) ?: return false
                item.x = (bounds.centerX() + event.x - lastX).toInt()
                item.y = (bounds.centerY() + event.y - lastY).toInt()
                lastX = event.x
                lastY = event.y
                invalidate()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Where the item is drawn: at its picture's own size (a text's picture is drawn at the size
     * chosen for it), centred on (x, y).
     */
    private fun boundsOf(item: StickerItem): RectF? {
        val bitmap = bitmapOf(item) ?: return null
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val cx = if (item.x < 0) width / 2f else item.x.toFloat()
        val cy = if (item.y < 0) height / 2f else item.y.toFloat()
        return RectF(cx - w / 2, cy - h / 2, cx + w / 2, cy + h / 2)
    }

    private fun bitmapOf(item: StickerItem): Bitmap? = bitmaps.getOrPut(item.imageUrl) {
        try {
            if (item.imageUrl.startsWith(ASSET_PREFIX)) {
                context.assets.open(item.imageUrl.removePrefix(ASSET_PREFIX)).use { BitmapFactory.decodeStream(it) }
            } else {
                BitmapFactory.decodeFile(item.imageUrl)
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private const val ASSET_PREFIX = "file:///android_asset/"
    }
}
