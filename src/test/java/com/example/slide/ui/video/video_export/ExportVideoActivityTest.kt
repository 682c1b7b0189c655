/*
 * Tests the export screen in two modes. In one it is opened on a draft while SavingVideoService
 * exports it. In the other it is opened on a published video for playback, rename and delete. Each
 * test resets the shared export state and registers an empty media store before building anything.
 * The tests step the main looper by hand to check the screen between posted updates, and tearDown
 * winds down the last screen opened through open().
 */
package com.example.slide.ui.video.video_export

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.MediaStore.Video.Media
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import app.studio.VideoItem
import com.example.slide.ui.video.ExportTestData
import com.example.slide.ui.video.FakeMediaStore
import com.example.slide.ui.video.preparedPlayer
import com.slideshow.photomusic.videomaker.R
import com.example.slide.database.entities.Draft
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.ExportPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExportVideoActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var media: FakeMediaStore
    private var controller: ActivityController<ExportVideoActivity>? = null

    @Before
    fun setUp() {
        // exportState is shared by the whole process, so an exporting flag or progress value left
        // by another test would change what this screen shows.
        ExportController.exportState.exporting = false
        ExportController.exportState.progress = 0
        // A new provider for each test means the video table starts empty.
        media = FakeMediaStore.register()
    }

    @After
    fun tearDown() {
        // The ?. chain does nothing when no screen was opened. Only the last controller is kept,
        // so a test that opens two screens winds down only the second.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Keeps the controller so tearDown can take the screen through pause, stop and destroy.
     */
    private fun open(intent: Intent): ExportVideoActivity =
        Robolectric.buildActivity(ExportVideoActivity::class.java, intent).setup().also { controller = it }.get()

    /** The export screen with SavingVideoService started on [draft], as the editor's quality choice does. */
    private fun exportScreen(draft: Draft): ExportVideoActivity {
        val activity = open(ExportVideoActivity.newIntent(context, draft))
        // Started by hand: the service controller would run the main looper, so the whole export, at once.
        Robolectric.buildService(SavingVideoService::class.java).create().get()
            .onStartCommand(SavingVideoService.newIntent(context, draft, 1), 0, 1)
        return activity
    }

    private fun screenOf(video: VideoItem) =
        open(Intent(context, ExportVideoActivity::class.java).putExtra(ExportVideoActivity.EXTRA_VIDEO, video))

    private fun publishedVideo(): VideoItem {
        // Puts a real file in the output folder and a matching media-store row, so rename and
        // delete have both a file and a row to act on.
        val file = ExportTestData.videoFile(ExportPaths.outputVideoFolderPath + "Slideshow_1.mp4")
        return VideoItem(file.absolutePath, "Slideshow_1", media.addVideo(file, "Slideshow_1"), 5000)
    }

    private fun iconOf(activity: ExportVideoActivity) =
        shadowOf(activity.findViewById<ImageView>(R.id.btn_play).drawable).createdFromResId

    @Test
    fun showsProgressWhileExportingThenPlaysTheVideo() {
        val activity = exportScreen(ExportTestData.draft(context, 2))
        val progress = activity.findViewById<View>(R.id.layout_progress)
        val player = activity.findViewById<View>(R.id.layout_player)
        assertEquals(View.VISIBLE, progress.visibility)
        assertEquals(View.GONE, player.visibility)

        // runOneTask runs only the first posted update, which for this two-photo draft shows 50
        // percent. idle() then runs the rest of the export.
        looper.runOneTask()
        assertEquals("50%", activity.findViewById<TextView>(R.id.tv_progress).text.toString())
        assertEquals(50, activity.findViewById<ProgressBar>(R.id.progress_export).progress)

        looper.idle()
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.VISIBLE, player.visibility)
        val video = activity.video!!
        assertEquals(video.name, activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The ad stand-in never fills, so the native ad slot stays empty.
        assertEquals(0, activity.findViewById<FrameLayout>(R.id.ad_container).childCount)

        val videoView = activity.findViewById<VideoView>(R.id.video_view)
        assertEquals(video.path, shadowOf(videoView).videoPath)
        // Hands the listener a player prepared at 65 000 ms. That is 65 s, which prints as 01:05
        // and becomes the seek bar's max, and playback starts with the pause icon.
        shadowOf(videoView).onPreparedListener.onPrepared(preparedPlayer(video.path, 65_000))
        assertEquals("01:05", activity.findViewById<TextView>(R.id.tv_time).text.toString())
        assertEquals(65_000, activity.findViewById<SeekBar>(R.id.seek_bar_video).max)
        assertTrue(videoView.isPlaying)
        assertEquals(R.drawable.ic_pause, iconOf(activity))

        // Each click toggles playback and swaps the icon between play and pause.
        activity.findViewById<View>(R.id.btn_play).performClick()
        assertFalse(videoView.isPlaying)
        assertEquals(R.drawable.ic_play, iconOf(activity))
        activity.findViewById<View>(R.id.btn_play).performClick()
        assertTrue(videoView.isPlaying)
        // When playback completes the icon returns to play.
        shadowOf(videoView).onCompletionListener.onCompletion(android.media.MediaPlayer())
        assertEquals(R.drawable.ic_play, iconOf(activity))
    }

    @Test
    fun failedExportShowsTheFailDialogWhichOkCloses() {
        // Missing photo files make this export fail.
        val activity = exportScreen(ExportTestData.draft(context, 2, missing = true))
        looper.idle()

        // !! fails the test if the failure dialog is not showing.
        val dialog = activity.supportFragmentManager.findFragmentByTag("ExportFailDialog")!!
        dialog.requireView().findViewById<View>(R.id.btn_ok).performClick()
        // Lets the fragment removal commit before the tag is looked up again.
        looper.idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ExportFailDialog"))
    }

    @Test
    fun renameGivesTheVideoANewMp4Name() {
        val video = publishedVideo()
        val oldPath = video.path
        val activity = screenOf(video)
        activity.findViewById<View>(R.id.btn_rename).performClick()
        // The latest dialog is the rename prompt that the click just showed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edt_name)!!.setText("Holiday")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The typed name gets ".mp4" and stays in the same folder: "Holiday" becomes Holiday.mp4.
        val renamed = File(ExportPaths.outputVideoFolderPath + "Holiday.mp4")
        assertTrue(renamed.exists())
        assertFalse(File(oldPath).exists())
        assertEquals("Holiday", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // The same row id now carries the new title and path, so the row was updated in place
        // rather than replaced.
        media.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.TITLE, Media.DATA), "_id = ?", arrayOf(video.id.toString()), null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Holiday", it.getString(0))
            assertEquals(renamed.absolutePath, it.getString(1))
        }
    }

    @Test
    fun renameToATakenNameKeepsTheFileAndTheDialog() {
        val video = publishedVideo()
        // A file already named Taken.mp4 makes the requested name collide.
        ExportTestData.videoFile(ExportPaths.outputVideoFolderPath + "Taken.mp4")
        val activity = screenOf(video)
        activity.findViewById<View>(R.id.btn_rename).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.edt_name)!!.setText("Taken")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(context.getString(R.string.file_name_is_already_exists), ShadowToast.getTextOfLatestToast())
        // The prompt stays open so another name can be typed, and neither the file nor the title
        // changes.
        assertTrue(dialog.isShowing)
        assertTrue(File(video.path).exists())
        assertEquals("Slideshow_1", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun deleteAfterConfirmationRemovesTheVideoAndCloses() {
        val video = publishedVideo()
        val activity = screenOf(video)
        activity.findViewById<View>(R.id.btn_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The first click only asks for confirmation and does not delete anything yet.
        assertFalse(activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the work posted by the confirmation finish before the file, row, toast and finish
        // state are checked.
        looper.idle()

        assertFalse(File(video.path).exists())
        media.query(Media.EXTERNAL_CONTENT_URI, null, "_id = ?", arrayOf(video.id.toString()), null).use {
            assertEquals(0, it.count)
        }
        assertEquals(context.getString(R.string.video_deleted), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
