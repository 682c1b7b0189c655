package com.example.slide.ui.video.video_preview

import android.util.Log
import android.widget.SeekBar
import app.base.BindingActivity
import app.model2.PlaybackEvent
import app.ui.binding.TextToVideoBinding
import com.example.slide.framework.slideshow.SlideshowView
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus
import util.TimeFormatter

/**
 * A screen that previews the video being made: the slideshow, the texts and stickers over it, and
 * the music playlist played along with it. editor holds what is being made, previewState how far
 * the preview is and its music player.
 */
abstract class BaseVideoActivity : BindingActivity<TextToVideoBinding>(), SlideshowView.Listener {

    val previewState by lazy { PreviewState(this) }
    val editor = VideoEditorState(TransitionCatalog.ALL_EFFECTS[0])

    val slideshowView: SlideshowView get() = binding.rootLayout.findViewById(R.id.preview_view)

    val isVideoPlaying: Boolean get() = slideshowView.isPlaying

    /** Wires the preview, its seek bar and its play button. Call from initViews. */
    fun initPreview() {
        slideshowView.listener = this
        binding.playButton.setOnClickListener { if (isVideoPlaying) pauseVideo() else playVideo() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    slideshowView.seekTo(progress)
                    seekMusic(progress * 1000 / SlideshowView.FPS)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Makes the music player hold editor.cropMusics in order, the first one current. A track that
     * cannot be prepared (its file is unreadable) stays in the list but does not play.
     */
    fun setUpMusic() {
        val player = previewState.player
        player.release()
        player.players.clear()
        player.players.addAll((1..maxOf(PLAYER_SLOTS, editor.cropMusics.size)).map { player.createPlayer() })
        player.playlistSize = 0
        for (music in editor.cropMusics) {
            try {
                player.players[player.playlistSize].prepareTrack(this, music)
            } catch (e: Exception) {
                Log.w(TAG, "cannot play $music", e)
            }
            player.cropMusics.add(music)
            player.playlistSize++
        }
        player.currentIndex = if (player.playlistSize > 0) 0 else -1
        EventBus.getDefault().post(PlaybackEvent())
    }

    /** Runs the preview and the music from where the preview stands. */
    fun playVideo() {
        slideshowView.play()
        if (!slideshowView.isPlaying) return
        seekMusic(previewState.progress * 1000 / SlideshowView.FPS)
        previewState.player.playCurrent()
        previewState.waveStatic = false
        binding.playButton.setImageResource(R.drawable.ic_video_pause)
        EventBus.getDefault().post(PlaybackEvent())
    }

    /** Stops the preview and the music where they are. */
    fun pauseVideo() {
        slideshowView.pause()
        val player = previewState.player
        if (player.isCurrentlyPlaying) player.players[player.currentIndex].mediaPlayer.pause()
        previewState.waveStatic = true
        binding.playButton.setImageResource(R.drawable.ic_video_play)
        EventBus.getDefault().post(PlaybackEvent())
    }

    /** Moves the music to ms into the playlist (it wraps around the playlist's length). */
    fun seekMusic(ms: Int) {
        try {
            previewState.player.seekToPosition(ms)
        } catch (e: IllegalStateException) {
            Log.w(TAG, "music not ready", e)
        }
    }

    override fun onFrameChanged(frame: Int) {
        // Playing runs through the part the cutter chose: past its end it goes round to its start.
        val first = minOf(editor.rangeStart * SlideshowView.FPS / 1000, slideshowView.totalFrames - 1)
        if (isVideoPlaying && frame != first && (frame < first || frame >= editor.rangeEnd * SlideshowView.FPS / 1000)) {
            slideshowView.seekTo(first)
            seekMusic(first * 1000 / SlideshowView.FPS)
            return
        }
        previewState.progress = frame
        val ms = frame * 1000 / SlideshowView.FPS
        binding.seekBar.progress = frame
        binding.titleText.text = TimeFormatter.formatTime(ms)
        binding.textListView.currentTime = ms
        // The preview went round to its start: so does the music.
        if (frame == 0 && isVideoPlaying) seekMusic(0)
    }

    override fun onPause() {
        super.onPause()
        if (isVideoPlaying) pauseVideo()
    }

    override fun releaseResources() {
        previewState.player.release()
    }

    companion object {
        private const val TAG = "VideoPreview"
        /** Players made at once, as the theme list does when it resets the music. */
        const val PLAYER_SLOTS = 10
    }
}
