/*
 * Applies the name typed in the rename dialog to the shown video. It builds a new .mp4 path in the
 * same folder and renames the file on disk. It then updates the activity's video object, the
 * MediaStore row with the video's id, and the title text, in that order.
 */
package app.share

import android.app.AlertDialog
import android.content.ContentValues
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import com.example.slide.ui.video.video_share.ShareVideoActivity
import com.slideshow.photomusic.videomaker.R
import java.io.File

class RenameClickListener(
    private val newFileName: AppCompatEditText,
    private val activity: ShareVideoActivity,
    val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        // An unchanged name closes the dialog with no file or MediaStore work.
        if (newFileName.text.toString() == activity.video.name) {
            dialog.cancel()
        } else if (TextUtils.isEmpty(newFileName.text.toString())) {
            Toast.makeText(activity, R.string.please_enter_file_name, Toast.LENGTH_SHORT).show()
            dialog.cancel()
        } else if (activity.video.path.lastIndexOf("/") != -1) {
            // Keeps everything up to the last slash and appends the new name plus .mp4, e.g.
            // /a/b/old.mp4 with trip gives /a/b/trip.mp4.
            val newPath =
                activity.video.path.substring(0, activity.video.path.lastIndexOf("/") + 1) + newFileName.text.toString() + ".mp4"
            if (File(newPath).exists()) {
                Toast.makeText(activity, R.string.file_name_is_already_exists, Toast.LENGTH_SHORT).show()
                // Returns without cancelling, so the dialog stays open for a different name.
                return
            }
            val file = File(activity.video.path)
            // renameTo reports failure by returning false; the model and MediaStore are then left
            // untouched.
            if (file.renameTo(File(newPath))) {
                Toast.makeText(activity, R.string.file_successfully_renamed, Toast.LENGTH_SHORT)
                    .show()
                activity.video.path = newPath
                activity.video.name = newFileName.text.toString()
                val values = ContentValues()
                values.put(MediaStore.Video.Media.TITLE, activity.video.name)
                values.put(MediaStore.Video.Media.DATA, activity.video.path)
                // Points the MediaStore row matched by the video id at the new title and file
                // path.
                activity.contentResolver.update(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    values,
                    "_id = ?",
                    arrayOf(java.lang.String.valueOf(activity.video.id))
                )
                activity.binding.titleText.text = activity.video.name
            } else {
                Toast.makeText(activity, R.string.file_not_successfully_renamed, Toast.LENGTH_SHORT)
                    .show()
            }
            // The dialog closes after either rename outcome.
            dialog.cancel()
        }
    }
}
