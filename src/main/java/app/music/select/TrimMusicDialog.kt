/*
 * Previews one Track in a MediaPlayer while the user sets a range in whole seconds. onViewCreated
 * loads the track from saved state or arguments, prepares the player, sets the range to the full
 * track and starts a 300 ms Timer whose ProgressTask moves the seek bar and stops playback at the
 * range end. The range fields are shared with TrimRangeListener and the step buttons, and the
 * check button reads them on an IO coroutine. onDestroyView stops the timer and releases the
 * player; onDestroy cancels the job and unhooks the sheet callback.
 */
package app.music.select

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.PowerManager
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingBottomSheetFragment
import app.ui.binding.DialogTrimMusicBinding
import app.util.DraftFiles
import app.util.toMS
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.a.a.b_2
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.mediation.debugger.ui.a.n_2
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView
import com.example.slide.ui.select_music.model.Track
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.slideshow.photomusic.videomaker.R
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.Normalizer
import java.util.Timer
import java.util.TimerTask
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import util.TimeFormatter

/**
 * Bottom sheet that previews a track and holds a start/end range in seconds; confirming cuts the
 * range into the draft's music (trimMusic), or copies the file when the whole track is kept (saveMusic).
 */
class TrimMusicDialog : BindingBottomSheetFragment<DialogTrimMusicBinding>(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Created in onViewCreated and released then nulled in onDestroyView; also read from the Timer
     * thread through isPlaying and ProgressTask.
     */
    var mediaPlayer: MediaPlayer? = null
    private var progressTimer: Timer? = null
    /**
     * Range bounds in seconds; onViewCreated sets them to 0 and the track length before any button
     * can move them.
     */
    var startPosition = 0
    var endPosition = 0
    /**
     * Whole-track length in seconds; the check button compares the range to 0..durationSeconds to
     * tell a full copy from a cut.
     */
    var durationSeconds = 0

    /**
     * Read from the "track" key in onViewCreated; onSaveInstanceState writes it back under the
     * same key.
     */
    private var track: Track? = null
    /**
     * Filled in by SheetShowListener when the dialog shows, so it is null before that.
     */
    var sheetBehavior: BottomSheetBehavior<View>? = null

    var isViewCreated = false
    /**
     * True between onStart and onStop; ProgressTask moves the seek bar only while it is set.
     */
    private var isStarted = false

    override fun createBinding(): DialogTrimMusicBinding {
        val view = layoutInflater.inflate(R.layout.dialog_trim_music, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.appCompatImageView7
        // The do-while(false) body runs once: success returns the binding, and any break@lookup
        // drops to the throw below with id still naming the view that was not found.
        lookup@ do {
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@lookup
            // The root must be a ConstraintLayout; any other root type throws ClassCastException.
            val root = view as ConstraintLayout
            id = R.id.btn_check
            val btnCheck = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_decrease_end
            val btnDecreaseEnd = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_decrease_start
            val btnDecreaseStart = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_increase_end
            val btnIncreaseEnd = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_increase_start
            val btnIncreaseStart = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_play
            val btnPlay = ViewBindings.findChildViewById<View>(view, id) ?: break@lookup
            id = R.id.btn_progress_bar
            val btnProgressBar = ViewBindings.findChildViewById<CardView>(view, id) ?: break@lookup
            id = R.id.cardView7
            if (ViewBindings.findChildViewById<CardView>(view, id) == null) break@lookup
            id = R.id.constraintLayout2
            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) == null) break@lookup
            id = R.id.iv_decrease_end
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@lookup
            id = R.id.iv_decrease_start
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@lookup
            id = R.id.iv_increase_end
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@lookup
            id = R.id.iv_increase_start
            if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) == null) break@lookup
            id = R.id.iv_toggle_play
            val ivTogglePlay = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: break@lookup
            id = R.id.progress_bar
            if (ViewBindings.findChildViewById<ProgressBar>(view, id) == null) break@lookup
            id = R.id.seek_bar
            val seekBar = ViewBindings.findChildViewById<AudioCutterView>(view, id) ?: break@lookup
            id = R.id.tv_end_time
            val tvEndTime = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.tv_song_name
            val tvSongName = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: break@lookup
            id = R.id.tv_start_time
            val tvStartTime = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            id = R.id.tv_time_center
            val tvTimeCenter = ViewBindings.findChildViewById<TextView>(view, id) ?: break@lookup
            return DialogTrimMusicBinding(
                root, btnCheck, btnDecreaseEnd, btnDecreaseStart,
                btnIncreaseEnd, btnIncreaseStart, btnPlay, btnProgressBar, ivTogglePlay,
                seekBar, tvEndTime, tvSongName, tvStartTime, tvTimeCenter
            )
        } while (false)
        // getResourceName gives the full "package:type/entry" name, so the message names the
        // missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet's BottomSheetBehavior is fetched in SheetShowListener, because the
        // design_bottom_sheet frame is looked up only once the dialog shows.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SheetShowListener(this))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        isStarted = true
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        track?.apply {
            outState.putSerializable("track", this)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Saved state wins over arguments; !! throws when both are null, and the cast throws when
        // no Track is stored under "track".
        val args = (savedInstanceState ?: arguments)!!
        track = args.getSerializable("track") as Track
        mediaPlayer = MediaPlayer().apply {
            setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
            setOnPreparedListener(this@TrimMusicDialog)
            setOnCompletionListener(this@TrimMusicDialog)
            setOnSeekCompleteListener(this@TrimMusicDialog)
            reset()
            try {
                setDataSource(track?.url)
                // prepare() blocks until the player is ready; a bad path or format lands in the
                // catch, which toasts the message and leaves the player unprepared.
                prepare()
                binding.ivTogglePlay.setImageResource(R.drawable.ic_play)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), e.message, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        progressTimer = Timer()
        // First tick after 300 ms, then every 300 ms, on the Timer's own thread.
        progressTimer?.scheduleAtFixedRate(ProgressTask(), 300, 300)
        track?.let { track ->
            val duration = track.duration / 1000
            // Milliseconds are cut to whole seconds: a 125900 ms track gives 125, used as the seek
            // bar's count and maximum and as the range end.
            binding.seekBar.setCount(duration)
            binding.seekBar.setMaxProgress(duration)
            binding.tvSongName.text = track.title
            startPosition = 0
            endPosition = duration
            durationSeconds = duration
            binding.tvStartTime.text = startPosition.toMS()
            binding.tvEndTime.text = endPosition.toMS()
            binding.tvDuration.text = endPosition.toMS()
        }

        binding.btnPlay.setOnClickListener(b_2(this, 4))
        binding.btnCheck.setOnClickListener {
            // The work runs in the background; the activity returns its result and closes the dialog.
            binding.loadingView.visibility = View.VISIBLE
            // With a null track no job starts and job becomes null, though the loading view is
            // already shown.
            job = track?.let {
                backgroundScope.launch {
                    // A range of 0..durationSeconds means nothing was cut: for a 125 s track,
                    // 0..125 copies the file with saveMusic and 10..125 calls trimMusic with 10
                    // and 125.
                    if (startPosition == 0 && endPosition == durationSeconds) saveMusic(this@TrimMusicDialog, it)
                    else trimMusic(this@TrimMusicDialog, it, startPosition, endPosition)
                }
            }
        }
        binding.seekBar.setOnValueChangedListener(TrimRangeListener(this))
        // Each moves one bound by one second, inside the track and 5 s or more from the other bound.
        binding.btnDecreaseStart.setOnClickListener {
            // Stops at 0; lowering the start only widens the range, so the gap to the end can't
            // shrink here.
            if (startPosition > 0) {
                startPosition--
                binding.tvStartTime.text = TimeFormatter.formatTime(startPosition * 1000)
                // Shows the range length: with end 125 and start going from 10 to 9 it shows 116
                // s, passed as 116000 ms.
                binding.tvDuration.text = TimeFormatter.formatTime((endPosition - startPosition) * 1000)
                binding.seekBar.setMinProgress(startPosition)
            }
        }
        binding.btnIncreaseStart.setOnClickListener(m_2(this, 5))
        binding.btnDecreaseEnd.setOnClickListener(n_2(this, 4))
        binding.btnIncreaseEnd.setOnClickListener(d_2(this, 5))

    }

    /**
     * Reads isPlaying at call time and shows pause while playing, play otherwise.
     */
    fun updatePlayIcon() {
        if (isPlaying) {
            binding.ivTogglePlay.setImageResource(R.drawable.ic_pause)
        } else {
            binding.ivTogglePlay.setImageResource(R.drawable.ic_play)
        }
    }

    /**
     * The value listener is dropped so the seek bar stops calling into this fragment, and the
     * timer is cancelled and purged before the player is released, so no new tick starts on a
     * released player.
     */
    override fun onDestroyView() {
        isViewCreated = false
        binding.seekBar?.setOnValueChangedListener(null)
        progressTimer?.cancel()
        progressTimer?.purge()
        progressTimer = null
        mediaPlayer?.release()
        mediaPlayer = null
        super.onDestroyView()
    }

    /**
     * Pauses a playing preview once the dialog is no longer visible; clearing isStarted stops
     * ProgressTask from moving the seek bar.
     */
    override fun onStop() {
        super.onStop()
        isStarted = false
        if (isPlaying) {
            mediaPlayer?.pause()
            updatePlayIcon()
        }
    }

    private fun playSong() {
        if (isPlaying) {
            mediaPlayer?.pause()
        } else {
            mediaPlayer?.start()
        }
        updatePlayIcon()
    }

    /** Also read on the timer's thread, where the player may be nulled or just released. */
    val isPlaying
        get() = try { mediaPlayer?.isPlaying == true } catch (ignored: IllegalStateException) { false }

    private val backgroundScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = CoroutineScope(Dispatchers.Main)
    /**
     * The job of the latest check-button click; onDestroy cancels it.
     */
    private var job: Job? = null

    /**
     * Playback reached the end of the file, so the icon flips back to play.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        updatePlayIcon()
    }

    /**
     * Both left empty: prepare() is synchronous and seeks need no follow-up.
     */
    override fun onPrepared(mp: MediaPlayer?) {}
    override fun onSeekComplete(mp: MediaPlayer?) {}

    /**
     * Cancels any running save or trim and unhooks the callback SheetShowListener attached.
     */
    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        sheetBehavior?.removeBottomSheetCallback(sheetCallback)
    }

    /**
     * Runs on the Timer thread: it checks isPlaying and isStarted there, then does all view and
     * player work in a coroutine on the main thread.
     */
    private inner class ProgressTask : TimerTask() {
        override fun run() {
            if (isPlaying && isStarted) {
                mainScope.launch {
                    binding.seekBar?.apply {
                        // Position in whole seconds: 65400 ms gives 65; a player in the wrong
                        // state throws IllegalStateException and 0 is used.
                        setProgress(
                            try {
                                (mediaPlayer?.currentPosition ?: 0) / 1000
                            } catch (ignored: IllegalStateException) {
                                0
                            }
                        )
                    }
                    // The preview stops at the range's end and goes back to its start.
                    if (isPlaying && mediaPlayer!!.currentPosition >= endPosition * 1000) {
                        // Ticks are 300 ms apart, so with endPosition 90 playback can run up to
                        // about one tick past 90000 ms before it is paused.
                        mediaPlayer?.pause()
                        mediaPlayer?.seekTo(startPosition * 1000)
                        updatePlayIcon()
                    }
                }
            }
        }
    }

    /**
     * Whenever a drag begins the sheet is put back to expanded, so dragging doesn't move it into
     * another state.
     */
    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                sheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * Copies a track's file into files/music_default_dir under a cleaned name and returns a new
     * Track for the copy. For "/m/Café Song!.mp3": ext is ".mp3" and displayName "/Café Song!";
     * NFD splits é into e plus an accent mark, which is removed; every character outside letters,
     * digits, spaces, "(" and the range ")" to "," becomes a space, so trim leaves "Cafe Song" and
     * filename "Cafe Song.mp3".
     */
    fun cacheTrackFile(track: Track): Track {
        // A url with no "." or no "/" makes substring throw.
        val ext = track.url.substring(track.url.lastIndexOf("."))
        val displayName = track.url.substring(
            track.url.lastIndexOf("/"),
            track.url.lastIndexOf(".")
        )
        val normalize = Normalizer.normalize(displayName, Normalizer.Form.NFD)
        val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
        val temp = pattern.matcher(normalize).replaceAll("")
        val pattern2 = Pattern.compile("[^A-Za-z0-9()-, ]")
        val displayName2 = pattern2.matcher(temp).replaceAll(" ").trim()
        val filename = displayName2 + ext
        val input = FileInputStream(track.url)
        val dir = File(requireContext().filesDir, "music_default_dir")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        // Each copy gets its own file: a name already taken gets a number.
        val file = DraftFiles.newFile(dir, filename)
        // Copies 1 KB at a time until read returns -1 at end of stream.
        val buffer = ByteArray(1024)
        var read = 0
        input.use {
            FileOutputStream(file).use { output ->
                while (input.read(buffer).also { read = it } != -1) {
                    output.write(buffer, 0, read)
                }
            }
        }
        // The first argument is the current time in ms cut to its low 32 bits by toInt(); title
        // comes from the cleaned name and duration from the source track.
        return Track(System.currentTimeMillis().toInt(), file.absolutePath).apply {
            title = filename
            duration = track.duration
        }
    }
}
