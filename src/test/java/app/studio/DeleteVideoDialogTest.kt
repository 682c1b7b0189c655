/*
 * Drives DeleteVideoDialog inside a real MyStudioActivity under Robolectric. A test content
 * provider serves the "media" authority and holds one row, _ID 5, that points at a small file in
 * the cache directory. The static DeleteVideoDialog.video must be set before the dialog is shown,
 * because the dialog takes its header from it. After the yes or no button is clicked, the tests
 * check four things: the file on disk, the provider's rows, the latest toast, and the VideoEvents
 * that this test object collects from the default EventBus while it is registered.
 */
package app.studio

import android.content.Intent
import android.os.Looper
import android.view.View
import com.example.slide.ui.my_studio.MyStudioActivity
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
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
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Below Android 11 My Studio deletes an exported video through DeleteVideoDialog. */
@RunWith(RobolectricTestRunner::class)
class DeleteVideoDialogTest {
    private lateinit var media: VideoMediaProvider
    private lateinit var file: File
    /**
     * Collects every VideoEvent posted while this object is subscribed. Only the yes test
     * registers, so in the other tests the list stays empty.
     */
    private val deleted = ArrayList<VideoEvent>()

    @Subscribe
    fun onVideoEvent(event: VideoEvent) {
        deleted.add(event)
    }

    @Before
    fun setUp() {
        // Registers the provider under the "media" authority, so the dialog's MediaStore queries
        // and deletes reach these in-memory rows.
        media = Robolectric.setupContentProvider(VideoMediaProvider::class.java, "media")
        file = File(RuntimeEnvironment.getApplication().cacheDir, "trip.mp4").apply { writeText("v") }
        // Key 5 equals the id given to VideoItem in confirm, so the dialog's delete can find this
        // row.
        media.rows[5] = file.path
    }

    private fun confirm(button: Int): MyStudioActivity {
        val studio = Robolectric.buildActivity(MyStudioActivity::class.java, Intent()).setup().get()
        DeleteVideoDialog.video = VideoItem(file.path, "trip", 5, 1000)
        DeleteVideoDialog().show(studio.supportFragmentManager, "RemoveVideoDialogFragment")
        // Idling the main looper runs the pending show transaction, so the fragment and its view
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = studio.supportFragmentManager.findFragmentByTag("RemoveVideoDialogFragment") as DeleteVideoDialog
        assertEquals("Delete video: trip", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_header).text)
        // button decides the outcome, either btn_yes or btn_no. The idle that follows runs
        // anything the click posted before the caller asserts.
        dialog.requireView().findViewById<View>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return studio
    }

    @Test
    fun yesDeletesTheFileAndRowAndTellsTheList() {
        EventBus.getDefault().register(this)
        try {
            confirm(R.id.btn_yes)
        } finally {
            // Unregistering in finally keeps this instance off the process-wide bus even if the
            // dialog throws.
            EventBus.getDefault().unregister(this)
        }
        assertFalse(file.exists())
        assertTrue(media.rows.isEmpty())
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast())
        // The event must carry the same path, title, id and number that the dialog was given.
        assertEquals(listOf(VideoDeletedEvent(VideoItem(file.path, "trip", 5, 1000))), deleted)
    }

    @Test
    fun aDialogRestoredInANewProcessStillNamesItsVideo() {
        val controller = Robolectric.buildActivity(MyStudioActivity::class.java, Intent()).setup()
        DeleteVideoDialog.video = VideoItem(file.path, "trip", 5, 1000)
        DeleteVideoDialog().show(controller.get().supportFragmentManager, "RemoveVideoDialogFragment")
        shadowOf(Looper.getMainLooper()).idle()
        // The saved bundle holds the fragment manager's state, including the open dialog under its
        // tag.
        val saved = android.os.Bundle().also { controller.saveInstanceState(it) }
        // the process ends; a new one has never set the shared video
        DeleteVideoDialog::class.java.getDeclaredField("video").apply { isAccessible = true }.set(null, null)
        // setup(saved) creates a new activity from the bundle, and the fragment manager recreates
        // the dialog under the same tag.
        val restored = Robolectric.buildActivity(MyStudioActivity::class.java, Intent()).setup(saved).get()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = restored.supportFragmentManager.findFragmentByTag("RemoveVideoDialogFragment") as DeleteVideoDialog
        assertEquals("Delete video: trip", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_header).text)
    }

    @Test
    fun noKeepsTheVideo() {
        val studio = confirm(R.id.btn_no)
        assertTrue(file.exists())
        assertEquals(setOf(5L), media.rows.keys)
        // A null lookup shows that btn_no dismissed the dialog.
        assertEquals(null, studio.supportFragmentManager.findFragmentByTag("RemoveVideoDialogFragment"))
    }

    @Test
    fun aVideoNoLongerInTheStoreCannotBeDeleted() {
        // With no rows left, the store has nothing under _ID 5, so the dialog is expected to
        // report failure even though the file is still on disk.
        media.rows.clear()
        confirm(R.id.btn_yes)
        assertEquals("Could not delete the video", ShadowToast.getTextOfLatestToast())
    }
}
