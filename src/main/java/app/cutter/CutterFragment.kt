/*
 * Drives the editor's music tab inside VideoCreateActivity. initViews fills the music list from
 * the preview player's cropMusics and wires the AudioCutterView to a CutterRangeListener. It then
 * resets the range to the whole audioDuration, which also pushes the range to the activity through
 * applyRange. startTime, endTime and isFullLength are the range state shared by that listener and
 * resetRange. A main-thread PlaybackEvent subscription refreshes the list and the play/pause icon
 * once the view is ready.
 */
package app.cutter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.model2.PlaybackEvent
import app.ui.binding.AudioCutterBinding2
import app.videopreview.adapter.SelectedMusicAdapter
import com.applovin.impl.a.a.b_2
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.example.slide.MyApplication
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.TimeFormatter

/**
 * The editor's music tab: the chosen tracks (the playing one marked, each removable), "Add music"
 * (the music picker, whose track joins the playlist), "Add text", play/pause, and a cutter that
 * picks a start and end within the video's length (startTime..endTime, isFullLength when it is
 * the whole length).
 */
class CutterFragment : BindingFragment<AudioCutterBinding2>() {

    override val config = ScreenConfig({ R.layout.fragment_cutter }, { true })

    /**
     * The range uses the same units as dataStore.audioDuration; resetRange sets it to 0 through
     * audioDuration.
     */
    var startTime = 0
    var endTime = 0
    /**
     * Set to true here only by resetRange; whoever changes the range elsewhere decides its new
     * value.
     */
    var isFullLength = true

    lateinit var musicAdapter: SelectedMusicAdapter

    /**
     * Read on every access rather than stored. It throws IllegalStateException when the fragment
     * is detached, and ClassCastException over any other activity.
     */
    val videoActivity: VideoCreateActivity get() = requireActivity() as VideoCreateActivity

    override fun createBinding(): AudioCutterBinding2 {
        val view = layoutInflater.inflate(R.layout.fragment_cutter, null, false)
        fun <T : android.view.View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return AudioCutterBinding2(
            view as ConstraintLayout,
            child<AppCompatImageView>(R.id.iv_start),
            child<AppCompatImageView>(R.id.iv_end),
            child<AppCompatImageView>(R.id.btn_play_music),
            child<AppCompatImageView>(R.id.btn_reset_range),
            child<AppCompatImageView>(R.id.btn_add_text_video),
            child<AppCompatImageView>(R.id.btn_add_music),
            child<AudioCutterView>(R.id.audio_cutter),
            child<AppCompatTextView>(R.id.tv_start),
            child<AppCompatTextView>(R.id.tv_end),
            child<AppCompatTextView>(R.id.tv_duration),
        )
    }

    override fun initViews() {
        musicAdapter = SelectedMusicAdapter(videoActivity)
        val list = binding.rootLayout.findViewById<RecyclerView>(R.id.rv_selected_music)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = musicAdapter
        // The listener receives this fragment, so range changes from the cutter are written back
        // into startTime and endTime.
        binding.cutterView.setOnValueChangedListener(CutterRangeListener(this))
        // Because resetRange ends with applyRange, opening the tab always resets the editor's
        // range to the whole length.
        resetRange()
        showMusics()
    }

    override fun initListeners() {
        binding.saveButton.setOnClickListener(b_2(this, 6))
        binding.undoButton.setOnClickListener(m_2(this, 7))
        binding.closeButton.setOnClickListener { resetRange() }
        // This only toggles playback. The icon is redrawn only by showMusics, which runs here on
        // start and on each PlaybackEvent.
        binding.playIcon.setOnClickListener {
            if (videoActivity.isVideoPlaying) videoActivity.pauseVideo() else videoActivity.playVideo()
        }
    }

    /** The cutter takes the whole video again. */
    fun resetRange() {
        // Example: an audioDuration of 15000 gives the range 0 to 15000, and the duration label
        // shows 15000 formatted.
        val length = MyApplication.instance.dataStore.audioDuration
        startTime = 0
        endTime = length
        isFullLength = true
        binding.cutterView.setCount(length)
        binding.cutterView.setMinProgress(0)
        binding.cutterView.setMaxProgress(length)
        binding.startTimeText.text = TimeFormatter.formatTime(startTime)
        binding.endTimeText.text = TimeFormatter.formatTime(endTime)
        binding.durationText.text = TimeFormatter.formatTime(endTime - startTime)
        // Pushes the reset range to the activity at once, so the preview and export follow it
        // straight away.
        applyRange()
    }

    /** Hands the range on to the editor: the preview plays that part and the export renders it. */
    fun applyRange() = videoActivity.setVideoRange(startTime, endTime, isFullLength)

    private fun showMusics() {
        // The adapter's list is cleared and refilled with a copy of cropMusics, so later player
        // changes appear only after the next call.
        musicAdapter.musics.clear()
        musicAdapter.musics.addAll(videoActivity.previewState.player.cropMusics)
        musicAdapter.notifyDataSetChanged()
        binding.playIcon.setImageResource(
            if (videoActivity.isVideoPlaying) R.drawable.ic_video_pause else R.drawable.ic_video_play
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaybackEvent(event: PlaybackEvent) {
        // Skipped while isViewReady is false, so no binding is touched before the view exists.
        if (isViewReady) showMusics()
    }

    override fun releaseResources() {}
}
