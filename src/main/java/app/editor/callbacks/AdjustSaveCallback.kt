/*
 * Takes the photo editor's output bitmap, makes it both the editor's source and the activity's
 * current image, then notifies the activity.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import com.example.slide.ui.edit_image.EditImageActivity
import kotlinx.coroutines.launch
import photoeditor.BitmapCallback

class AdjustSaveCallback(
    private val activity: EditImageActivity
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        activity.activityScope.launch {
            bitmap?.let {
                activity.binding.photoEditor.setImageSource(it)
                activity.binding.photoEditor.setFilterEffect("")
                activity.currentBitmap = it
            }
            // Runs inside the launched coroutine even when bitmap is null.
            activity.onImageUpdated()
        }
    }
}
