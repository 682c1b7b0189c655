/*
 * Deletes the shown video through DraftFiles when a dialog button is clicked. On success it shows
 * a toast, posts a VideoDeletedEvent carrying the video, then finishes the activity; on failure it
 * only shows a toast.
 */
package app.share

import android.content.DialogInterface
import android.widget.Toast
import app.studio.VideoDeletedEvent
import app.util.DraftFiles
import com.example.slide.ui.video.video_share.ShareVideoActivity
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus

class DeleteClickListener(
    private val activity: ShareVideoActivity
) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so any button this is attached to deletes.
     */
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        if (DraftFiles.deleteVideo(activity, activity.video.id)) {
            Toast.makeText(activity, R.string.video_deleted, Toast.LENGTH_SHORT).show()
            // My Studio's video list reloads on this event.
            EventBus.getDefault().post(VideoDeletedEvent(activity.video))
            activity.finish()
        } else {
            Toast.makeText(activity, R.string.msg_cant_delete, Toast.LENGTH_SHORT).show()
        }
    }
}
