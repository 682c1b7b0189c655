/*
 * Resets the export screen's play button to the play icon when playback of its video reaches the
 * end.
 */
package app.export

import android.media.MediaPlayer
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.slideshow.photomusic.videomaker.R

class VideoCompletionListener(val activity: ExportVideoActivity) : MediaPlayer.OnCompletionListener {

    override fun onCompletion(mp: MediaPlayer) {
        activity.binding.playButton.setImageResource(R.drawable.ic_play)
    }
}
