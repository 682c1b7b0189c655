package binding

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ShareButtonsBinding

/**
 * Views of activity_share_video: the video's player (durationText shows its length), rename,
 * delete and the row of share buttons.
 */
class ShareVideoBinding(
    val rootLayout: ConstraintLayout,
    val backButton: View,
    val titleText: TextView,
    val videoView: VideoView,
    val playButton: ImageView,
    val seekBar: SeekBar,
    val durationText: TextView,
    val renameButton: View,
    val deleteButton: View,
    val shareButtons: ShareButtonsBinding,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
