/*
 * Handles the OK button of the rename dialog: it renames the video file inside its current folder,
 * and on success writes the new title and path to the media store row with the video's id, then
 * asks the fragment to reload its list. The dialog closes on an unchanged name, on an empty name,
 * or after any rename attempt. It stays open when the target file already exists.
 */
package app.studio

import android.app.AlertDialog
import android.content.ContentValues
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.slideshow.photomusic.videomaker.R
import java.io.File

class RenameVideoClickListener(val nameInput: EditText, val video: VideoItem, val dialog: AlertDialog, val fragment: VideoListFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val newName = nameInput.text.toString()
        // An unchanged name needs no file work, so the dialog just closes.
        if (newName == video.name) {
            dialog.cancel()
        } else if (TextUtils.isEmpty(newName)) {
            Toast.makeText(fragment.requireContext(), R.string.please_enter_file_name, Toast.LENGTH_SHORT).show()
            dialog.cancel()
        } else {
            val path = video.path
            // A path with no slash leaves the file untouched and the dialog open.
            val index = path.lastIndexOf("/")
            if (index != -1) {
                // Keeps the folder, including its trailing slash, and always appends .mp4. For
                // example, /a/b/clip.mov renamed to trip becomes /a/b/trip.mp4.
                val newPath = "${path.substring(0, path.lastIndexOf("/") + 1)}${newName}.mp4"
                if (File(newPath).exists()) {
                    Toast.makeText(fragment.requireContext(), R.string.file_name_is_already_exists, Toast.LENGTH_SHORT).show()
                } else {
                    val from = File(video.path)
                    val to = File(newPath)
                    val success = from.renameTo(to)
                    if (success) {
                        Toast.makeText(fragment.requireContext(), R.string.file_successfully_renamed, Toast.LENGTH_SHORT).show()
                        // The item is updated before the media store write, so that write carries
                        // the new title and path.
                        video.path = newPath
                        video.name = newName
                        val context = fragment.requireContext()
                        val values = ContentValues()
                        values.put(MediaStore.Video.Media.TITLE, video.name)
                        values.put(MediaStore.Video.Media.DATA, video.path)
                        context.contentResolver.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, MediaStore.Video.Media._ID + " = ?", arrayOf(video.id.toString()))
                        fragment.reloadVideos()
                    } else {
                        Toast.makeText(fragment.requireContext(), R.string.file_not_successfully_renamed, Toast.LENGTH_SHORT).show()
                    }
                    dialog.cancel()
                }
            }
        }
    }

}
