/*
 * When the video is ready, sizes the seek bar to its duration in milliseconds, shows the length as
 * mm:ss, and starts playback with the pause icon.
 */
package app.share

import android.media.MediaPlayer
import com.example.slide.ui.video.video_share.ShareVideoActivity
import com.slideshow.photomusic.videomaker.R

class VideoPreparedListener(
     val activity: ShareVideoActivity
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        activity.binding.seekBar.max = mediaPlayer.duration
        val s = mediaPlayer.duration / 1000
        val seconds = s % 60
        val minutes = s / 60
        // Digits are split by hand to zero-pad: 125300 ms gives s 125, minutes 2, seconds 5, shown
        // as 02:05. Lengths of 100 minutes or more show three minute digits.
        activity.binding.durationText.text = "${minutes / 10}${minutes % 10}:${seconds / 10}${seconds % 10}"
        activity.binding.videoView.start()
        activity.binding.playButton.setImageResource(R.drawable.ic_pause)
    }
}
