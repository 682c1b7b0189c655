/*
 * Writes the delivered bitmap into a caller-supplied reference and into the activity, then resets
 * the editor view so it shows that bitmap alone.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import com.example.slide.ui.edit_image.EditImageActivity
import kotlin.jvm.internal.Ref
import photoeditor.BitmapCallback

class ApplyBitmapCallback(
    private val resultHolder: Ref.ObjectRef<Bitmap>,
    private val activity: EditImageActivity
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        // On null nothing changes and onImageUpdated is not called; no coroutine is launched, so
        // this runs on the calling thread.
        bitmap?.let {
            resultHolder.element = it
            activity.currentBitmap = it
            activity.binding.photoEditor.setImageSource(resultHolder.element)
            activity.binding.photoEditor.getGLSurfaceView().setAlpha(1.0f)
            activity.binding.photoEditor.getFloatingItems().clear()
            activity.onImageUpdated()
        }
    }
}
