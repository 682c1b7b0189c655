/*
 * Ends the editing session by writing the final bitmap to app-private storage, in a folder keyed
 * by the draft id, and returning the file path to the activity that launched the editor.
 */
package app.editor.callbacks

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import com.example.slide.ui.edit_image.EditImageActivity
import java.io.File
import java.io.FileOutputStream
import photoeditor.BitmapCallback

class ExportBitmapCallback(
    private val activity: EditImageActivity
) : BitmapCallback {

    // Saves the bitmap as a JPEG in the draft's image folder and returns its path as the result.
    override fun onBitmapReady(bitmap: Bitmap?) {
        if (bitmap != null) {
            activity.currentBitmap = bitmap

            val draft = activity.draft
            val dir = File(activity.filesDir, "image_dir/${draft.id}")
            dir.mkdirs()

            // The name is the current time in milliseconds, so exports for one draft get separate
            // files unless two fall in the same millisecond.
            val fileName = "${System.currentTimeMillis()}.jpg"
            val file = File(dir, fileName)

            val fos = FileOutputStream(file)
            // use closes the stream even if compress throws; 100 is the highest JPEG quality
            // setting.
            val success = fos.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

            // If compression fails, no result is set and the activity stays open.
            if (success) {
                val localPath = file.absolutePath

                val resultIntent = Intent()
                resultIntent.putExtra("new_url", localPath)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.finish()
            }
        }
    }
}
