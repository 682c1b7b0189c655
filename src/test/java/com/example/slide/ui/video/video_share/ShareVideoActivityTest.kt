/*
 * Exercises the video share screen under Robolectric with one video, Party.mp4, written under
 * ExportPaths.outputVideoFolderPath and added to a fake media store before each test. Each test
 * calls open(), which passes that VideoItem as extra_video and brings the activity up to resumed.
 * It then clicks a button and checks the views, files, media store rows, toasts or started intents
 * that result. Every test must call open(), because tearDown uses the lateinit controller that
 * only open() assigns.
 */
package com.example.slide.ui.video.video_share

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore.Video.Media
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.core.content.FileProvider
import app.studio.VideoItem
import com.example.slide.ui.video.ExportTestData
import com.example.slide.ui.video.FakeMediaStore
import com.example.slide.ui.video.preparedPlayer
import com.slideshow.photomusic.videomaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import util.ExportPaths
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareVideoActivityTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var media: FakeMediaStore
    private lateinit var video: VideoItem
    private lateinit var controller: ActivityController<ShareVideoActivity>

    @Before
    fun setUp() {
        // FileProvider keeps the roots it read first; each test has its own storage folder.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // Registered again in each setUp; the rename and delete tests read the video's row back
        // from it.
        media = FakeMediaStore.register()
        val file = ExportTestData.videoFile(ExportPaths.outputVideoFolderPath + "Party.mp4")
        // The id comes from addVideo, which ties this item to the row that the rename and delete
        // tests look up by _id.
        video = VideoItem(file.absolutePath, "Party", media.addVideo(file, "Party"), 3000)
    }

    @After
    fun tearDown() {
        // Takes the activity back down through pause, stop and destroy, so each test's screen ends
        // before the next one starts.
        controller.pause().stop().destroy()
    }

    /** The screen as My Studio opens it when a video is tapped. */
    private fun open(): ShareVideoActivity {
        // setup() runs create, start, postCreate and resume and makes the window visible, so views
        // and the extra are ready before any click.
        controller = Robolectric.buildActivity(
            ShareVideoActivity::class.java,
            Intent(context, ShareVideoActivity::class.java).putExtra("extra_video", video)
        ).setup()
        return controller.get()
    }

    @Test
    fun playsTheVideoFromMyStudio() {
        val path = video.path
        val activity = open()
        assertEquals("Party", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        val videoView = activity.findViewById<VideoView>(R.id.video_view)
        assertEquals(path, shadowOf(videoView).videoPath)

        // Fires the prepared callback by hand with a player of 125300 ms: 125 s is 2 min 5 s, the
        // extra 300 ms is dropped, and so the duration reads 02:05.
        shadowOf(videoView).onPreparedListener.onPrepared(preparedPlayer(path, 125_300))
        assertEquals("02:05", activity.findViewById<TextView>(R.id.tv_duration).text.toString())
        // Once prepared, the video plays without a click and the button shows the pause icon.
        assertTrue(videoView.isPlaying)
        val play = activity.findViewById<ImageView>(R.id.btn_play)
        assertEquals(R.drawable.ic_pause, shadowOf(play.drawable).createdFromResId)
        // One click pauses playback and swaps the button back to the play icon.
        play.performClick()
        assertFalse(videoView.isPlaying)
        assertEquals(R.drawable.ic_play, shadowOf(play.drawable).createdFromResId)
    }

    @Test
    fun renameUpdatesFileMediaStoreAndTitle() {
        val oldPath = video.path
        val activity = open()
        // Rename goes through an AlertDialog: its edt_name field takes the new name and the
        // positive button applies it.
        activity.findViewById<View>(R.id.btn_rename).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        dialog.findViewById<EditText>(R.id.edt_name).setText("Beach")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val renamed = File(ExportPaths.outputVideoFolderPath + "Beach.mp4")
        assertTrue(renamed.exists())
        assertFalse(File(oldPath).exists())
        assertEquals("Beach", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        // Reads the video's row back by _id. Column 0 is TITLE and column 1 is DATA, so both the
        // title and the stored path must follow the rename.
        media.query(Media.EXTERNAL_CONTENT_URI, arrayOf(Media.TITLE, Media.DATA), "_id = ?", arrayOf(video.id.toString()), null).use {
            assertTrue(it.moveToFirst())
            assertEquals("Beach", it.getString(0))
            assertEquals(renamed.absolutePath, it.getString(1))
        }
    }

    @Test
    fun renameToAnEmptyNameChangesNothing() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_rename).performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // An empty name must be refused with a toast and must leave both the file and the title
        // unchanged.
        dialog.findViewById<EditText>(R.id.edt_name).setText("")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(context.getString(R.string.please_enter_file_name), ShadowToast.getTextOfLatestToast())
        assertTrue(File(video.path).exists())
        assertEquals("Party", activity.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun deleteAfterConfirmationRemovesTheVideoAndCloses() {
        val path = video.path
        val activity = open()
        activity.findViewById<View>(R.id.btn_delete).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs whatever the confirm click queued on the main looper before the checks below.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(File(path).exists())
        media.query(Media.EXTERNAL_CONTENT_URI, null, "_id = ?", arrayOf(video.id.toString()), null).use {
            assertEquals(0, it.count)
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareSendsTheVideoThroughTheFileProvider() {
        val activity = open()
        activity.findViewById<View>(R.id.btn_share_more).performClick()

        // nextStartedActivity gives the intent the click started; the send intent travels inside
        // it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        @Suppress("DEPRECATION")
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream uri must carry the app's file provider authority rather than a plain file
        // path, and it must still end in the video's file name.
        assertEquals("com.slideshow.photomusic.videomaker.fileprovider", uri.authority)
        assertTrue(uri.path!!.endsWith("/Party.mp4"))
    }

    @Test
    fun shareToAnAppThatIsNotInstalledOpensTheChooser() {
        val activity = open()
        // This button targets one specific app; when that app is absent, the screen is expected to
        // fall back to a chooser.
        activity.findViewById<View>(R.id.btn_youtube).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
    }
}
