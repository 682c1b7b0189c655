/*
 * Dialog button handler that deletes the export screen's current video through DraftFiles, then
 * closes that screen on success or shows an error toast otherwise.
 */
package app.export

import android.content.DialogInterface
import android.widget.Toast
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.slideshow.photomusic.videomaker.R
import app.util.DraftFiles

class DeleteClickListener(val activity: ExportVideoActivity) : DialogInterface.OnClickListener {

    override fun onClick(arg0: DialogInterface, arg1: Int) {
        // Requires activity.video to be set, because the delete is keyed by its id.
        val isDeleted = DraftFiles.deleteVideo(
            activity,
            activity.video!!.id
        )
        if (isDeleted) {
            Toast.makeText(activity, R.string.video_deleted, Toast.LENGTH_SHORT).show()
            activity.finish()
        } else Toast.makeText(activity, R.string.msg_cant_delete, Toast.LENGTH_SHORT).show()
    }
}
