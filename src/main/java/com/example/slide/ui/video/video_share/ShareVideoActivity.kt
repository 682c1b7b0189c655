/*
 * Plays one exported video with a play/pause button and a seek bar, and lets the user rename,
 * delete or share it. The VideoItem read in readExtras is the state that every action uses, and
 * onSaveInstanceState writes it back so it survives recreation. A main-thread handler repeats
 * seekBarUpdater every 200 ms from onResume until onPause, and releaseResources clears the handler
 * and stops playback. Rename and delete pass their outcome to RenameClickListener and
 * DeleteClickListener, which both receive this activity.
 */
package com.example.slide.ui.video.video_share

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.share.DeleteClickListener
import app.share.RenameClickListener
import app.share.VideoCompletionListener
import app.share.VideoPreparedListener
import app.studio.VideoItem
import app.ui.binding.ShareButtonsBinding
import binding.ShareVideoBinding
import com.slideshow.photomusic.videomaker.R
import java.io.File

/**
 * The screen of one exported video, opened from My Studio with "extra_video" (a VideoItem): plays
 * it, renames it (".mp4"), deletes it (then closes) and shares it through the FileProvider, to a
 * chosen app or through the chooser.
 */
class ShareVideoActivity : BindingActivity<ShareVideoBinding>() {

    override val config = ScreenConfig({ R.layout.activity_share_video })

    /**
     * Set in readExtras. initViews and the rename, delete and share paths all read it, so it has
     * to be set before any of them runs, because a lateinit read before that throws.
     */
    lateinit var video: VideoItem

    /**
     * Bound to the main looper, so seekBarUpdater touches the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Keeps the seek bar at the playing position. */
    private val seekBarUpdater = object : Runnable {
        override fun run() {
            // Progress is taken from currentPosition in ms, and the user-seek path passes progress
            // straight to seekTo, so the bar uses ms in both directions.
            binding.seekBar.progress = binding.videoView.currentPosition
            // Re-posts itself, so it runs every SEEK_BAR_UPDATE_MS until onPause or
            // releaseResources removes it.
            handler.postDelayed(this, SEEK_BAR_UPDATE_MS)
        }
    }

    /**
     * Inflates with no parent and looks up each child by id. The !! makes a missing id fail here
     * at once rather than at first use.
     */
    override fun createBinding(): ShareVideoBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_share_video, null, false)
        return ShareVideoBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById(view, R.id.tv_title)!!,
            ViewBindings.findChildViewById(view, R.id.video_view)!!,
            ViewBindings.findChildViewById(view, R.id.btn_play)!!,
            ViewBindings.findChildViewById(view, R.id.seek_bar_video)!!,
            ViewBindings.findChildViewById(view, R.id.tv_duration)!!,
            ViewBindings.findChildViewById(view, R.id.btn_rename)!!,
            ViewBindings.findChildViewById(view, R.id.btn_delete)!!,
            ShareButtonsBinding.bind(ViewBindings.findChildViewById(view, R.id.layout_share_buttons)!!)
        )
    }

    /**
     * getSerializable(String) is deprecated on newer API levels, yet it still returns the stored
     * object. The unchecked cast throws if the extra is missing or has another type.
     */
    @Suppress("DEPRECATION")
    override fun readExtras(extras: Bundle) {
        video = extras.getSerializable(EXTRA_VIDEO) as VideoItem
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same key that readExtras looks up, so the saved bundle carries the
        // video.
        outState.putSerializable(EXTRA_VIDEO, video)
    }

    override fun initViews() {
        binding.backButton.setOnClickListener { onBackPressed() }
        binding.titleText.text = video.name
        binding.videoView.setOnPreparedListener(VideoPreparedListener(this))
        binding.videoView.setOnCompletionListener(VideoCompletionListener(this))
        // The prepared and completion listeners are attached before setVideoPath, so neither
        // callback can be missed.
        binding.videoView.setVideoPath(video.path)
        binding.playButton.setOnClickListener { togglePlayback() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek. The updater's own progress writes arrive with fromUser
                // false, so they never feed back into seekTo.
                if (fromUser) binding.videoView.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.renameButton.setOnClickListener { showRenameDialog() }
        binding.deleteButton.setOnClickListener { showDeleteDialog() }
        with(binding.shareButtons) {
            // Each social button passes one app's package, and shareVideo falls back to the
            // chooser when that app is not installed.
            facebookButton.setOnClickListener { shareVideo("com.facebook.katana") }
            instagramButton.setOnClickListener { shareVideo("com.instagram.android") }
            twitterButton.setOnClickListener { shareVideo("com.twitter.android") }
            youtubeButton.setOnClickListener { shareVideo("com.google.android.youtube") }
            // null skips the package check and goes straight to the chooser.
            shareMoreButton.setOnClickListener { shareVideo(null) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Starts the updater, and onPause removes it, so the seek bar only updates while the
        // screen is in front.
        handler.post(seekBarUpdater)
    }

    override fun onPause() {
        handler.removeCallbacks(seekBarUpdater)
        super.onPause()
    }

    override fun releaseResources() {
        // A null token removes every pending callback and message, not only the updater.
        handler.removeCallbacksAndMessages(null)
        binding.videoView.stopPlayback()
    }

    private fun togglePlayback() {
        // The icon always shows what the next tap does: ic_pause while playing, ic_play while
        // paused.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.playButton.setImageResource(R.drawable.ic_play)
        } else {
            binding.videoView.start()
            binding.playButton.setImageResource(R.drawable.ic_pause)
        }
    }

    private fun showRenameDialog() {
        val dialogView = layoutInflater.inflate(R.layout.dialog_video_name, null, false)
        val nameInput = dialogView.findViewById<AppCompatEditText>(R.id.edt_name)!!
        nameInput.setText(video.name)
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.video_rename)
            .setView(dialogView)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.show()
        // Set after show(), when the button exists: the listener decides when the dialog closes.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(RenameClickListener(nameInput, this, dialog))
    }

    private fun showDeleteDialog() {
        // The deletion itself happens in DeleteClickListener when the positive button is pressed.
        // Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.video_delete)
            .setMessage(R.string.video_delete_confirm)
            .setPositiveButton(R.string.video_delete, DeleteClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Sends the video to [targetPackage] when that app is installed, else through the chooser.
     */
    private fun shareVideo(targetPackage: String?) {
        // The authority must match the FileProvider declared as packageName plus ".fileprovider",
        // and the file must lie under a path it exposes, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(video.path))
        // The read-URI grant lets the receiving app open the content URI without any storage
        // permission of its own.
        val intent = Intent(Intent.ACTION_SEND)
            .setType("video/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // setPackage changes this same intent, so resolveActivity checks only that target. For
        // example, if the target app is uninstalled it returns null and control falls to the
        // chooser.
        if (targetPackage != null && intent.setPackage(targetPackage).resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            // The package is cleared first, because otherwise the chooser would offer only the
            // unresolved app.
            startActivity(Intent.createChooser(intent.setPackage(null), getString(R.string.video_share_via)))
        }
    }

    companion object {
        const val EXTRA_VIDEO = "extra_video"
        /**
         * Seek bar refresh period in ms.
         */
        private const val SEEK_BAR_UPDATE_MS = 200L
    }
}
