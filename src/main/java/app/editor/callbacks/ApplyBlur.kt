package app.editor.callbacks

import android.view.View
import app.filters.ImageUtils
import com.example.slide.ui.edit_image.EditImageActivity

/**
 * Blurs the photo with the blur tool's radius (run off the main thread) and shows it in the
 * splash view, then hides the progress bar the blur tool showed.
 */
fun applyBlur(activity: EditImageActivity, radius: Float) {
    val blurred = ImageUtils.blur(activity.currentBitmap, radius)
    activity.runOnUiThread {
        if (blurred != null) {
            activity.binding.splashView.setImageBitmap(blurred)
        }
        activity.binding.progressBar.visibility = View.GONE
    }
}
