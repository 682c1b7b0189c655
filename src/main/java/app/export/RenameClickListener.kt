/*
 * Click handler for a rename dialog that renames the current exported video file in its folder,
 * then updates the MediaStore row and the screen title. An unchanged name closes the dialog, an
 * empty name warns and closes it, and a taken name warns but leaves it open.
 */
package app.export

import android.content.ContentValues
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.slideshow.photomusic.videomaker.R
import java.io.File

class RenameClickListener(
    val nameInput: AppCompatEditText,
    val activity: ExportVideoActivity,
    val dialog: AlertDialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
            val newTitle: String = nameInput.text.toString()
            // Checking against the current name first means pressing OK without editing does no
            // file work.
            if (newTitle == activity.video!!.name) {
                dialog.cancel()
                return
            }
            if (TextUtils.isEmpty(newTitle)) {
                Toast.makeText(
                    activity,
                    R.string.please_enter_file_name, Toast.LENGTH_SHORT
                ).show()
                dialog.cancel()
                return
            }
            val fileName = activity.video!!.path
            // The new path keeps everything up to and including the last slash, e.g. /dir/old.mp4
            // with title clip becomes /dir/clip.mp4.
            if (fileName.lastIndexOf("/") != -1) {
                var newFileName = fileName.substring(
                    0,
                    fileName.lastIndexOf("/") + 1
                )
                newFileName = "$newFileName$newTitle.mp4"

                // Returning here skips dialog.cancel(), so the user can edit the name again.
                if (File(newFileName).exists()) {
                    Toast.makeText(
                        activity,
                        R.string.file_name_is_already_exists,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                if (File(activity.video!!.path).renameTo(File(newFileName))) {
                    Toast.makeText(
                        activity, R.string.file_successfully_renamed,
                        Toast.LENGTH_SHORT
                    ).show()
                    // The in-memory video is updated only after renameTo succeeds, so a failed
                    // rename leaves the old path and name in place.
                    activity.video!!.path = newFileName
                    activity.video!!.name = newTitle
                    val video = activity.video!!
                    val values = ContentValues()
                    values.put(
                        MediaStore.Video.Media.TITLE,
                        video.name
                    )
                    values.put(MediaStore.Video.Media.DATA, video.path)
                    // The MediaStore row is matched by the video's id, and its title and data path
                    // are set to the new values.
                    activity.contentResolver.update(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        values,
                        MediaStore.Video.Media._ID + " = ?", arrayOf(video.id.toString() + "")
                    )

                    activity.binding.titleText.text = activity.video!!.name
                } else Toast.makeText(
                    activity,
                    R.string.file_not_successfully_renamed, Toast.LENGTH_SHORT
                ).show()
                dialog.cancel()
            }
    }

}
