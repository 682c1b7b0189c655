/*
 * Applies the bitmap from an overlay edit to the editor on the main thread, then leaves the
 * overlay through back navigation and shows the footer and image view again.
 */
package app.editor.callbacks

import android.graphics.Bitmap
import com.example.slide.ui.edit_image.EditImageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import photoeditor.BitmapCallback

class OverlaySaveCallback(
    private val activity: EditImageActivity
) : BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        CoroutineScope(Dispatchers.Main).launch {
            bitmap?.let {
                activity.currentBitmap = it
                activity.binding.photoEditor.setImageSource(it)
                activity.binding.photoEditor.setFilterEffect("")
            }

            // Called for a null bitmap too; the visibility changes run only after this call
            // returns.
            activity.onBackPressed()

            activity.binding.footerView.setVisibility(android.view.View.VISIBLE);
            activity.binding.imageView.setVisibility(android.view.View.VISIBLE);

        }
    }
}
