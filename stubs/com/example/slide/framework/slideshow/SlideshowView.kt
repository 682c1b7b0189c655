/*
 * Stand-in for the slideshow renderer, whose sources are not in the tree. It renders no video: a
 * plain View that draws the current photo, the theme's name and colour, and the frame over it, and
 * moves on FPS frames a second while playing, fading into the next photo at the end of each one.
 * Only what the video editor calls is here.
 */
package com.example.slide.framework.slideshow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class SlideshowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Told after every frame change (playing or seeking), with the new frame number. */
    fun interface Listener {
        fun onFrameChanged(frame: Int)
    }

    var listener: Listener? = null

    var photoPaths: List<String> = emptyList()
        private set
    var framesPerPhoto = FPS
        private set
    var themeName = ""
        private set
    var themeColor = Color.BLACK
        private set
    var frameUrl: String? = null
        private set
    private var frameBitmap: Bitmap? = null

    var currentFrame = 0
        private set
    var isPlaying = false
        private set

    val totalFrames: Int get() = photoPaths.size * framesPerPhoto

    private val bitmaps = HashMap<String, Bitmap?>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; textSize = 32f }

    private val tick = object : Runnable {
        override fun run() {
            if (!isPlaying || totalFrames == 0) return
            // The preview loops: after the last frame it starts again from the first.
            showFrame((currentFrame + 1) % totalFrames)
            postDelayed(this, FRAME_MS)
        }
    }

    /** The photos (file paths) in order, each shown for photoDurationMs. */
    fun setSlides(paths: List<String>, photoDurationMs: Int) {
        photoPaths = ArrayList(paths)
        framesPerPhoto = maxOf(1, photoDurationMs * FPS / 1000)
        bitmaps.keys.retainAll(paths.toSet())
        if (currentFrame >= totalFrames) currentFrame = 0
        invalidate()
    }

    fun setTheme(name: String, color: Int) {
        themeName = name
        themeColor = color
        invalidate()
    }

    /** The frame drawn over the photos: a file path, a file:///android_asset/ url, or null. */
    fun setFrame(url: String?) {
        frameUrl = url?.takeIf { it.isNotEmpty() }
        frameBitmap = frameUrl?.let { load(it) }
        invalidate()
    }

    fun play() {
        if (totalFrames == 0) return
        isPlaying = true
        removeCallbacks(tick)
        postDelayed(tick, FRAME_MS)
    }

    fun pause() {
        isPlaying = false
        removeCallbacks(tick)
    }

    fun seekTo(frame: Int) {
        showFrame(if (totalFrames == 0) 0 else frame.coerceIn(0, totalFrames - 1))
    }

    private fun showFrame(frame: Int) {
        currentFrame = frame
        invalidate()
        listener?.onFrameChanged(frame)
    }

    override fun onDetachedFromWindow() {
        pause()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(themeColor)
        if (photoPaths.isNotEmpty()) {
            val index = (currentFrame / framesPerPhoto).coerceAtMost(photoPaths.size - 1)
            drawPhoto(canvas, photoPaths[index], 255)
            // The last FADE_FRAMES frames of a photo fade into the next one.
            val left = framesPerPhoto - currentFrame % framesPerPhoto
            if (photoPaths.size > 1 && left <= FADE_FRAMES) {
                val next = photoPaths[(index + 1) % photoPaths.size]
                drawPhoto(canvas, next, 255 * (FADE_FRAMES - left + 1) / (FADE_FRAMES + 1))
            }
        }
        frameBitmap?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), paint) }
        if (themeName.isNotEmpty()) canvas.drawText(themeName, 16f, height - 16f, textPaint)
    }

    private fun drawPhoto(canvas: Canvas, path: String, alpha: Int) {
        val bitmap = bitmaps.getOrPut(path) { load(path) } ?: return
        // Fit the whole photo inside the view, centred.
        val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val dst = RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2)
        paint.alpha = alpha
        canvas.drawBitmap(bitmap, null, dst, paint)
        paint.alpha = 255
    }

    private fun load(url: String): Bitmap? = try {
        val options = BitmapFactory.Options().apply { inSampleSize = 1 }
        if (url.startsWith(ASSET_PREFIX)) {
            context.assets.open(url.removePrefix(ASSET_PREFIX)).use { BitmapFactory.decodeStream(it, null, options) }
        } else {
            BitmapFactory.decodeFile(url, options)
        }
    } catch (e: Exception) {
        null
    }

    companion object {
        /** Frames a second: the editor's preview progress counts these frames. */
        const val FPS = 18
        const val FRAME_MS = 1000L / FPS
        private const val FADE_FRAMES = 6
        private const val ASSET_PREFIX = "file:///android_asset/"
    }
}
