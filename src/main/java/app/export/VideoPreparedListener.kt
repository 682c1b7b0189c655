/*
 * Once the export screen's video is prepared, sets the seek bar to its length in milliseconds,
 * shows that length as mm:ss, and starts playback.
 */
package app.export

import android.media.MediaPlayer
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.slideshow.photomusic.videomaker.R

class VideoPreparedListener(val activity: ExportVideoActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        activity.binding.seekBar.max = mp.duration
        val duration: Int = mp.duration / 1000
        val minutes = duration / 60
        val seconds = duration % 60
        // Digits are built one by one to zero-pad, e.g. 125400 ms gives 2 min 5 s, shown as 02:05.
        activity.binding.timeText.text = (minutes / 10).toString() + "" + minutes % 10 + ":" + seconds / 10 + "" + seconds % 10

        activity.binding.videoView.start()
        activity.binding.playButton.setImageResource(R.drawable.ic_pause)
    }
}
