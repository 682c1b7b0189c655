// Stand-in for the slideshow video encoder (the native renderer and muxer of the app are not rebuilt here).
// It renders each readable photo, fitted to the asked size on black, as one JPEG frame into the output file
// (a 12-byte header: width, height, frame count; then each frame as length + bytes), one frame per main-thread
// step, reporting progress after each; then it calls back success. With no readable photo, or when the file
// cannot be written, it calls back failure.
package com.example.slide.framework.encoder

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import callback.SaveListener
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream

class VideoEncoder(
    private val imagePaths: List<String>,
    private val outputPath: String,
    private val width: Int,
    private val height: Int,
    private val listener: SaveListener,
) {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        val photos = imagePaths.filter { File(it).canRead() }
        if (photos.isEmpty()) {
            handler.post { listener.onFailure() }
            return
        }
        handler.post {
            val out = try {
                DataOutputStream(FileOutputStream(outputPath)).apply {
                    writeInt(width); writeInt(height); writeInt(photos.size)
                }
            } catch (e: Exception) {
                listener.onFailure()
                return@post
            }
            writeFrame(out, photos, 0)
        }
    }

    private fun writeFrame(out: DataOutputStream, photos: List<String>, index: Int) {
        try {
            val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(frame)
            canvas.drawColor(Color.BLACK)
            BitmapFactory.decodeFile(photos[index])?.let { photo ->
                val scale = minOf(width.toFloat() / photo.width, height.toFloat() / photo.height)
                val w = photo.width * scale
                val h = photo.height * scale
                canvas.drawBitmap(photo, null, RectF((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null)
            }
            val jpeg = ByteArrayOutputStream()
            frame.compress(Bitmap.CompressFormat.JPEG, 80, jpeg)
            out.writeInt(jpeg.size())
            jpeg.writeTo(out)
        } catch (e: Exception) {
            out.close()
            listener.onFailure()
            return
        }
        listener.onProgress(100f * (index + 1) / photos.size)
        if (index + 1 < photos.size) {
            handler.post { writeFrame(out, photos, index + 1) }
        } else {
            out.close()
            listener.onSuccess()
        }
    }
}
