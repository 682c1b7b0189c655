package app.export

import android.media.MediaPlayer
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.slideshow.photomusic.videomaker.R

class VideoPreparedListener(val activity: ExportVideoActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        activity.binding.seekBar.max = mp.duration
        // The duration is in milliseconds. Whole seconds are shown as seconds/60 and seconds%60,
        // each padded to two digits, so 125000 ms gives "02:05".
        val duration: Int = mp.duration / 1000
        val hours = duration / 60
        val minutes = duration % 60
        activity.binding.timeText.text = (hours / 10).toString() + "" + hours % 10 + ":" + minutes / 10 + "" + minutes % 10

        activity.binding.videoView.start()
        activity.binding.playButton.setImageResource(R.drawable.ic_pause)
    }
}
