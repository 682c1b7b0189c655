package photoeditor

import android.graphics.Bitmap

/**
 * Receives the picture PhotoEditorView renders for saveFilter / saveBitmap; null when it has no
 * image.
 */
interface BitmapCallback {
    fun onBitmapReady(bitmap: Bitmap?)
}
