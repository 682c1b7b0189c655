/*
 * Follows a running export through EventBus: ExportProgressEvent moves the bar, VideoSavedEvent
 * switches to the player and offers SaveDraftAfterExportDialog, and ExportFailEvent shows
 * ExportFailDialog. It starts from the extras: the draft, and the finished video if one is given.
 * With no video it shows the percent already held in ExportController.exportState. A main-thread
 * handler moves the seek bar with the video while the screen is resumed, and releaseResources
 * clears that handler and stops playback. Rename and delete do nothing until a video is set, and
 * their listeners receive the activity itself.
 */
package com.example.slide.ui.video.video_export

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.export.AdFailListener
import app.export.DeleteClickListener
import app.export.ExportFailDialog
import app.export.RenameClickListener
import app.export.VideoCompletionListener
import app.export.VideoPreparedListener
import app.model2.VideoSavedEvent
import app.studio.VideoItem
import binding.ExportVideoBinding
import com.example.slide.database.entities.Draft
import com.google.android.gms.ads.AdLoader
import com.applovin.exoplayer2.a.q0_2
import com.google.android.gms.ads.AdRequest
import com.slideshow.photomusic.videomaker.R
import event.ExportFailEvent
import event.ExportProgressEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The export screen: shows the progress of the running export (SavingVideoService), then plays
 * the exported video, which can be renamed or deleted; once the video is saved it asks whether to
 * keep the draft. A failed export shows ExportFailDialog. Below the player is the native ad slot
 * (item_ads_1 goes into adContainer when an ad loads).
 */
class ExportVideoActivity : BindingActivity<ExportVideoBinding>() {

    override val config = ScreenConfig({ R.layout.activity_export_video }, { true })

    /**
     * Null until the export finishes or a video comes in the extras. Whether it is set decides
     * player or progress in initData, and gates rename and delete.
     */
    var video: VideoItem? = null
    /**
     * Handed to SaveDraftAfterExportDialog once the video is saved; without it no keep-or-discard
     * prompt appears.
     */
    var draft: Draft? = null

    /**
     * Bound to the main looper, so seekBarUpdater touches the views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** Keeps the seek bar at the playing position. */
    private val seekBarUpdater = object : Runnable {
        override fun run() {
            // Progress is the VideoView position in milliseconds, the same unit onProgressChanged
            // hands back to seekTo.
            binding.seekBar.progress = binding.videoView.currentPosition
            // Re-posts itself, so it keeps ticking until onPause or releaseResources removes it.
            handler.postDelayed(this, SEEK_BAR_UPDATE_MS)
        }
    }

    override fun createBinding(): ExportVideoBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_export_video, null, false)
        // Each lookup is forced with !!, so a layout missing any of these ids throws
        // NullPointerException here.
        return ExportVideoBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById(view, R.id.tv_title)!!,
            ViewBindings.findChildViewById(view, R.id.layout_progress)!!,
            ViewBindings.findChildViewById(view, R.id.progress_export)!!,
            ViewBindings.findChildViewById(view, R.id.tv_progress)!!,
            ViewBindings.findChildViewById(view, R.id.layout_player)!!,
            ViewBindings.findChildViewById(view, R.id.video_view)!!,
            ViewBindings.findChildViewById(view, R.id.btn_play)!!,
            ViewBindings.findChildViewById(view, R.id.seek_bar_video)!!,
            ViewBindings.findChildViewById(view, R.id.tv_time)!!,
            ViewBindings.findChildViewById(view, R.id.btn_rename)!!,
            ViewBindings.findChildViewById(view, R.id.btn_delete)!!,
            ViewBindings.findChildViewById(view, R.id.ad_container)!!
        )
    }

    @Suppress("DEPRECATION")
    override fun readExtras(extras: Bundle) {
        // newIntent puts only the draft, so a screen opened that way starts with video null and
        // shows progress.
        draft = extras.getParcelable(EXTRA_DRAFT)
        video = extras.getSerializable(EXTRA_VIDEO) as VideoItem?
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes both values under the same keys readExtras reads.
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_DRAFT, draft)
        outState.putSerializable(EXTRA_VIDEO, video)
    }

    override fun initViews() {
        binding.backButton.setOnClickListener { onBackPressed() }
        // Matches ExportState.progress, a whole percent from 0 to 100.
        binding.progressBar.max = 100
        binding.videoView.setOnPreparedListener(VideoPreparedListener(this))
        binding.videoView.setOnCompletionListener(VideoCompletionListener(this))
        binding.playButton.setOnClickListener { togglePlayback() }
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek; the updater's own progress changes pass fromUser false, so
                // they do not feed back into the video.
                if (fromUser) binding.videoView.seekTo(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.renameButton.setOnClickListener { showRenameDialog() }
        binding.deleteButton.setOnClickListener { showDeleteDialog() }
    }

    override fun initData() {
        // A screen opened mid-export resumes from the shared value, e.g. 37 shows the bar at 37
        // rather than 0.
        video?.let { showVideo(it) } ?: showProgress(ExportController.exportState.progress)
        // q0_2 fills item_ads_1 into adContainer once an ad loads.
        AdLoader.Builder(this, NATIVE_AD_UNIT_ID)
            .forNativeAd(q0_2(this))
            .withAdListener(AdFailListener())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun onResume() {
        super.onResume()
        // Started here and removed in onPause, so the seek bar only updates while the screen is in
        // front.
        handler.post(seekBarUpdater)
    }

    override fun onPause() {
        handler.removeCallbacks(seekBarUpdater)
        super.onPause()
    }

    override fun releaseResources() {
        // A null token removes every pending post on this handler, the updater included.
        handler.removeCallbacksAndMessages(null)
        binding.videoView.stopPlayback()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportProgress(event: ExportProgressEvent) {
        // Delivered on the main thread, so views can be changed directly.
        showProgress(event.progress)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoSaved(event: VideoSavedEvent) {
        // Kept so rename, delete and onSaveInstanceState see the saved video.
        video = event.video
        showVideo(event.video)
        val draft = draft
        // Reads the local copy; when isSafeToShow is false no prompt is shown and the draft is
        // left as it is.
        if (draft != null && isSafeToShow) {
            SaveDraftAfterExportDialog.newInstance(draft).show(supportFragmentManager, "SaveDraftAfterExportDialog")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportFail(event: ExportFailEvent) {
        // Shown only when isSafeToShow is true; otherwise the failure leaves the screen unchanged.
        if (isSafeToShow) ExportFailDialog().show(supportFragmentManager, "ExportFailDialog")
    }

    private fun showProgress(progress: Int) {
        binding.progressBar.progress = progress
        // The formatted string gets the same percent as the bar, e.g. 42 for both.
        binding.progressText.text = getString(R.string.export_progress, progress)
    }

    private fun showVideo(video: VideoItem) {
        // Swaps the progress panel for the player; it is not swapped back.
        binding.progressLayout.visibility = View.GONE
        binding.playerLayout.visibility = View.VISIBLE
        binding.titleText.text = video.name
        binding.videoView.setVideoPath(video.path)
    }

    private fun togglePlayback() {
        // The icon shows the action the next tap performs: play while paused, pause while playing.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
            binding.playButton.setImageResource(R.drawable.ic_play)
        } else {
            binding.videoView.start()
            binding.playButton.setImageResource(R.drawable.ic_pause)
        }
    }

    private fun showRenameDialog() {
        // With no exported video there is nothing to rename, so no dialog opens.
        val video = video ?: return
        val dialogView = layoutInflater.inflate(R.layout.dialog_video_name, null, false)
        // Prefilled with the current name so the user edits rather than retypes.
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
        // No video, no confirmation dialog.
        if (video == null) return
        AlertDialog.Builder(this)
            .setTitle(R.string.video_delete)
            .setMessage(R.string.video_delete_confirm)
            .setPositiveButton(R.string.video_delete, DeleteClickListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        const val EXTRA_DRAFT = "draft"
        const val EXTRA_VIDEO = "extra_video"
        private const val NATIVE_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID"
        /**
         * 200 ms gives five seek bar updates per second.
         */
        private const val SEEK_BAR_UPDATE_MS = 200L

        /** The export screen for [draft], which SavingVideoService is exporting. */
        fun newIntent(context: Context, draft: Draft): Intent =
            Intent(context, ExportVideoActivity::class.java).putExtra(EXTRA_DRAFT, draft)
    }
}
