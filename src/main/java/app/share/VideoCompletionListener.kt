/*
 * Resets the share screen's play button to the play icon when playback finishes.
 */
package app.share

import android.media.MediaPlayer
import com.example.slide.ui.video.video_share.ShareVideoActivity
import com.slideshow.photomusic.videomaker.R

class VideoCompletionListener(
     val activity: ShareVideoActivity
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        activity.binding.playButton.setImageResource(R.drawable.ic_play)
    }
}
