package binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * Views of activity_export_video: the export progress, then the exported video's player
 * (timeText shows its length), rename and delete, and the native ad slot.
 */
class ExportVideoBinding(
    val rootLayout: ConstraintLayout,
    val backButton: View,
    val titleText: TextView,
    val progressLayout: View,
    val progressBar: ProgressBar,
    val progressText: TextView,
    val playerLayout: View,
    val videoView: VideoView,
    val playButton: ImageView,
    val seekBar: SeekBar,
    val timeText: TextView,
    val renameButton: View,
    val deleteButton: View,
    val adContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
