package app.videopreview

import android.content.Intent
import app.action.PendingAction
import com.example.slide.ui.video.video_preview.VideoCreateActivity

/**
 * Opens the photo picker from the video editor, for its result: the picked photos come back to the
 * editor under "images". The intent is launched only when perform is called.
 */
class LaunchIntentAction(private val activity: VideoCreateActivity, val intent: Intent) : PendingAction {
    override fun perform() {
        activity.startActivityForResult(intent, VideoCreateActivity.REQUEST_CHANGE_IMAGES)
    }
}
