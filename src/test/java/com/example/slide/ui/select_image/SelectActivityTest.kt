/*
 * Tests SelectActivity, the photo picker. Before each test, DeviceImages holds five files in two
 * folders, and open starts the picker, optionally granting READ_MEDIA_IMAGES first. open waits
 * until the scan is done and the new draft has an id, then empties the intents the activity fired
 * at start. Tests tap rows of the folder, image, tray and swap lists through helpers that lay out
 * a RecyclerView before fetching a row. They check the selection, the draft stored through
 * DraftRepository, and the screens or results that follow. The controller field lets
 * closeThePicker tear down whatever activity the test opened.
 */
package com.example.slide.ui.select_image

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.draft.DraftRepository
import app.select.image.SelectFragment
import app.select.image.SwapAdapter
import app.select.image.SwapsFragment
import app.select.image.ZoomImageDialog
import app.ui.dialogs.PermissionDialogFragment
import com.example.slide.database.entities.Draft
import com.example.slide.model.Image
import com.example.slide.ui.edit_image.EditImageActivity
import com.example.slide.ui.video.video_preview.EditorFixture
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectActivityTest {
    /**
     * A getter, so each use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var camera: List<String>
    private lateinit var screenshot: String
    /**
     * Stays null until open runs, which makes the teardown a no-op when nothing was opened.
     */
    private var controller: ActivityController<SelectActivity>? = null

    @Before
    fun deviceHasPhotos() {
        DeviceImages.register()
        // The folder is created so add can write its files into it.
        val dir = File(app.cacheDir, "dcim").apply { mkdirs() }
        // newest first: c (5), screenshot (4), b (3), a (1); the gif is not an image the picker takes
        camera = listOf(
            DeviceImages.add(dir, "a.jpg", "Camera", 1),
            DeviceImages.add(dir, "b.PNG", "Camera", 3),
            DeviceImages.add(dir, "c.jpeg", "Camera", 5),
        )
        screenshot = DeviceImages.add(dir, "s.png", "Screenshots", 4)
        // Given the newest date, 6, it would head every list if taken; the four-entry lists in the
        // tests show it is not.
        DeviceImages.add(dir, "anim.gif", "Camera", 6)
    }

    /** Its fragments leave the app's event bus. */
    @After
    fun closeThePicker() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(what: () -> Boolean) {
        // Up to 500 rounds of idle plus a 10 ms sleep, about 5 s, then the test fails; the check
        // runs after each idle so results posted to the main looper are seen.
        repeat(500) { idle(); if (what()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    private fun open(intent: Intent = SelectActivity.createIntent(app), granted: Boolean = true): SelectActivity {
        // Granting before setup lets the picker scan at once; with granted false, the test sees
        // the permission request instead.
        if (granted) shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        controller = Robolectric.buildActivity(SelectActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // Waits for scanState 1, the value the grant test also waits for before reading albums,
        // and for a nonzero draft id showing the draft was saved.
        if (granted) waitUntil { activity.scanState == 1 && activity.draft.id != 0L }
        idle()
        // screens the app itself opened at start
        while (shadowOf(app).nextStartedActivity != null) continue
        return activity
    }

    private fun SelectActivity.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(position: Int): View {
        // A fixed 1080x1920 layout makes the list create view holders; without it the !! below
        // throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun SelectActivity.tap(list: Int, position: Int, view: Int) {
        list(list).row(position).findViewById<View>(view).performClick()
        idle()
    }

    /**
     * Each position is a row of the current image grid, tapped on view_image; the same position
     * can be picked twice, adding the photo again.
     */
    private fun SelectActivity.pick(vararg positions: Int) = positions.forEach { tap(R.id.recycler_images, it, R.id.view_image) }

    /**
     * getDraft returns a list, read on a blocking coroutine, and its first element is taken.
     */
    private fun storedDraft(id: Long): Draft = runBlocking { DraftRepository(app).getDraft(id) }[0]

    @Test
    fun openingThePickerSavesANewDraftAndAsksToReadPhotos() {
        val activity = open(granted = false)
        // Even without permission, the draft is saved and a folder named by its id is created
        // under image_dir in the files directory.
        waitUntil { activity.draft.id != 0L }
        assertNotNull(storedDraft(activity.draft.id))
        assertTrue(File(app.filesDir, "image_dir/${activity.draft.id}").isDirectory)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions.single())

        // Calls the result callback directly with a denial; the picker then shows
        // PermissionDialogFragment tagged by its class name and sets scanState to -1.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(PermissionDialogFragment::class.java.name) as DialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(-1, activity.scanState)
    }

    @Test
    fun grantingReadsTheFoldersNewestFirst() {
        val activity = open(granted = false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitUntil { activity.scanState == 1 }
        assertEquals(listOf("All images", "Camera", "Screenshots"), activity.albums.map { it.name })
        // The first album, All images, merges both folders; the Camera album's cover is its newest
        // photo, c.
        assertEquals(listOf(camera[2], screenshot, camera[1], camera[0]), activity.albums[0].images.map { it.url })
        assertEquals(camera[2], activity.albums[1].cover)
    }

    @Test
    fun foldersAndTheChosenFoldersImagesShow() {
        val activity = open()
        val folders = activity.list(R.id.recycler_folder)
        // Three folder rows, All images, Camera and Screenshots; the grid starts on All images
        // with four photos.
        assertEquals(3, folders.adapter!!.itemCount)
        assertEquals("Camera", folders.row(1).findViewById<TextView>(R.id.tv_album_name).text)
        // Camera counts three photos, since the gif is left out.
        assertEquals("3 images", folders.row(1).findViewById<TextView>(R.id.tv_count).text)
        val grid = activity.list(R.id.recycler_images)
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)

        // The third folder row, Screenshots, narrows the grid to its single photo.
        activity.tap(R.id.recycler_folder, 2, R.id.btn_folder)
        assertEquals(1, grid.adapter!!.itemCount)
    }

    @Test
    fun tapsAddPhotosToTheTrayWithTheirCount() {
        val activity = open()
        activity.pick(0, 1, 0)
        // Picks 0, 1, 0 on the newest-first grid give c, s, c; the repeat is kept as a separate
        // entry.
        assertEquals(listOf(camera[2], screenshot, camera[2]), activity.selectedImages.map { it.url })
        assertEquals(3, activity.list(R.id.recycler_selected).adapter!!.itemCount)
        assertEquals("Selected (3)", activity.findViewById<TextView>(R.id.tv_selected_count).text)
        val badge = activity.list(R.id.recycler_images).row(0).findViewById<TextView>(R.id.tv_count)
        assertEquals(View.VISIBLE, badge.visibility)
        // c was picked twice, so its grid badge reads "02".
        assertEquals("02", badge.text)
        // each pick is numbered, and the number is kept
        assertEquals(3, activity.selectedImages.map { it.uniqueId }.toSet().size)
        // The counter is stored as a Float under "image_id", so the saved value must match
        // imageCounter.
        assertEquals(activity.imageCounter, activity.prefsHolder.value.preferences.getFloat("image_id", 0f))
    }

    @Test
    fun pickingStopsAtTheLimitOfOlderAndroid() {
        val activity = open()
        val image = activity.albums[0].images[0]
        // Fills the tray to 200 without taps, then refreshes the tray adapter so it shows them.
        repeat(200) { activity.selectedImages.add(image) }
        (activity.getCurrentFragment() as SelectFragment).selectedAdapter().notifyDataSetChanged()
        // SDK_INT is set to 26 only around the tap, so the older-Android limit applies to this one
        // pick.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 26)
        try {
            activity.pick(1)
        } finally {
            // Set back to 35 in finally, so a failing tap does not leave SDK_INT at 26 for later
            // tests.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        // The 201st pick is refused, and a toast names the limit.
        assertEquals(200, activity.selectedImages.size)
        assertEquals("You can pick at most 200 images", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun removeOneFromTheTrayThenClearAllAfterConfirming() {
        val activity = open()
        activity.pick(0, 1, 2)
        // Removing tray row 1 (s) leaves c and b, and s's grid badge at row 1 is hidden.
        activity.tap(R.id.recycler_selected, 1, R.id.btn_remove_image)
        assertEquals(listOf(camera[2], camera[1]), activity.selectedImages.map { it.url })
        assertEquals("Selected (2)", activity.findViewById<TextView>(R.id.tv_selected_count).text)
        assertEquals(View.GONE, activity.list(R.id.recycler_images).row(1).findViewById<View>(R.id.tv_count).visibility)

        activity.findViewById<View>(R.id.btn_clear).performClick()
        idle()
        // The clear dialog is found by its class-name tag; No keeps both picks, while Yes below
        // empties the tray and hides every badge.
        val dialog = activity.supportFragmentManager.findFragmentByTag("app.select.image.ClearImagesDialogFragment") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.btn_no).performClick()
        idle()
        assertEquals(2, activity.selectedImages.size)
        activity.findViewById<View>(R.id.btn_clear).performClick()
        idle()
        (activity.supportFragmentManager.findFragmentByTag("app.select.image.ClearImagesDialogFragment") as DialogFragment)
            .requireView().findViewById<View>(R.id.btn_yes).performClick()
        idle()
        assertTrue(activity.selectedImages.isEmpty())
        assertEquals("Selected (0)", activity.findViewById<TextView>(R.id.tv_selected_count).text)
        assertEquals(View.GONE, activity.list(R.id.recycler_images).row(0).findViewById<View>(R.id.tv_count).visibility)
    }

    /**
     * Picks, then Done switches the current fragment to SwapsFragment and returns its adapter for
     * the drag calls.
     */
    private fun SelectActivity.toSwaps(vararg positions: Int): SwapAdapter {
        pick(*positions)
        findViewById<View>(R.id.btn_done).performClick()
        idle()
        assertTrue(getCurrentFragment() is SwapsFragment)
        return (getCurrentFragment() as SwapsFragment).adapter!!
    }

    @Test
    fun doneShowsThePicksInOrderAndTheHandleDragsThem() {
        val activity = open()
        val adapter = activity.toSwaps(1, 0, 3)
        val swaps = activity.list(R.id.recycler_selected_images)
        assertEquals(3, swaps.adapter!!.itemCount)
        // Row labels are 1-based, so row 1 reads "2".
        assertEquals("2", swaps.row(1).findViewById<TextView>(R.id.button_stt).text)
        waitUntil { storedDraft(activity.draft.id).images.size == 3 }
        // Picks 1, 0, 3 on the newest-first grid give s, c, a, and the draft is stored in that
        // order.
        assertEquals(listOf(screenshot, camera[2], camera[0]), storedDraft(activity.draft.id).images.map { it.url })

        // a drag starts only on the handle
        val holder = swaps.findViewHolderForAdapterPosition(0) as SwapAdapter.SwapViewHolder
        // A touch one pixel inside the handle's top-left corner may start a drag; one pixel to its
        // left may not.
        assertTrue(adapter.onCheckCanStartDrag(holder, 0, holder.swapIcon.left + 1, holder.swapIcon.top + 1))
        assertFalse(adapter.onCheckCanStartDrag(holder, 0, holder.swapIcon.left - 1, holder.swapIcon.top + 1))
        // what the drag manager calls when the first row is dropped last
        adapter.onItemDragStarted(0)
        // Moving row 0 to position 2 turns s, c, a into c, a, s.
        adapter.onMoveItem(0, 2)
        adapter.onItemDragFinished(0, 2, true)
        idle()
        // The new order reaches both activity.images and the draft, and the labels renumber, so
        // row 2 reads "3".
        assertEquals(listOf(camera[2], camera[0], screenshot), activity.images.map { it.url })
        assertEquals(listOf(camera[2], camera[0], screenshot), activity.draft.images.map { it.url })
        assertEquals("3", swaps.row(2).findViewById<TextView>(R.id.button_stt).text)
        // The reordered list is also written back to the stored draft, which is polled because the
        // save is asynchronous.
        waitUntil { storedDraft(activity.draft.id).images.map { it.url } == listOf(camera[2], camera[0], screenshot) }
    }

    @Test
    fun zoomAPhotoAndRemoveWhileMoreThanTwoRemain() {
        val activity = open()
        activity.toSwaps(0, 1, 2)
        activity.tap(R.id.recycler_selected_images, 1, R.id.btn_zoom)
        // The zoom dialog is tagged "ZoomImageDialogFragment", and a click on its root view
        // dismisses it.
        val zoom = activity.supportFragmentManager.findFragmentByTag("ZoomImageDialogFragment") as ZoomImageDialog
        assertTrue(zoom.dialog!!.isShowing)
        zoom.requireView().performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("ZoomImageDialogFragment"))

        // Removing row 0 (c) from c, s, b leaves s and b; a further removal is refused at two
        // photos with the requite_images toast.
        activity.tap(R.id.recycler_selected_images, 0, R.id.btn_remove)
        assertEquals(listOf(screenshot, camera[1]), activity.images.map { it.url })
        assertEquals(2, activity.list(R.id.recycler_selected_images).adapter!!.itemCount)
        assertTrue((activity.getCurrentFragment() as SwapsFragment).forVideoResult)
        activity.tap(R.id.recycler_selected_images, 0, R.id.btn_remove)
        assertEquals(2, activity.images.size)
        assertEquals(app.getString(R.string.requite_images), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun submitNeedsTwoPhotosThenOpensTheVideoEditorWithTheDraft() {
        val activity = open()
        activity.toSwaps(0)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        // With one photo, submit only shows a toast and starts nothing.
        assertEquals(app.getString(R.string.select_more_than_1_images_for_create_video), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Back returns from the swaps page to the grid, keeping c; picking grid row 1 (s) then
        // gives two photos.
        activity.onBackPressed()
        idle()
        assertTrue(activity.getCurrentFragment() is SelectFragment)
        activity.toSwaps(1)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(VideoCreateActivity::class.java.name, editor.component!!.className)
        // The editor gets mode 0 and the draft holding c then s.
        assertEquals(0, editor.getIntExtra("mode", -1))
        val draft = editor.getParcelableExtra<Draft>("draft")!!
        assertEquals(activity.draft.id, draft.id)
        assertEquals(listOf(camera[2], screenshot), draft.images.map { it.url })
        waitUntil { storedDraft(draft.id).images.size == 2 }
        // the project starts on the editor's default theme, "None", no VIP theme
        val video = EditorFixture.open(draft, mode = 0)
        assertEquals(app.getString(R.string.none), video.binding.subtitleText.text.toString())
        assertEquals(View.INVISIBLE, video.binding.controlsLayout.visibility)
    }

    @Suppress("DEPRECATION")
    @Test
    fun changeImagesModeOffersTheDevicesPhotosWithTheDraftsPickedAndAnswersWithTheNewImages() {
        // the draft holds the device's a and b
        val images = arrayListOf(Image(1, "id-Camera", "Camera", camera[0], "a.jpg"), Image(2, "id-Camera", "Camera", camera[1], "b.PNG"))
        // The Image ids 1 and 2 and the bucket id "id-Camera" match the rows DeviceImages.add made
        // for a and b.
        val draft = Draft(7, "d", 0, ArrayList(images), 2, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)
        // Mode 2 passes the draft's images as a Serializable list along with the draft itself, and
        // the picker preselects them.
        val intent = SelectActivity.createIntent(app).putExtra("mode", 2).putExtra("extra_images", images).putExtra("extra_draft", draft)
        val activity = open(intent)
        assertTrue(activity.getCurrentFragment() is SelectFragment)
        assertEquals("Selected (2)", activity.findViewById<TextView>(R.id.tv_selected_count).text)
        // newest first: c, s, b, a
        assertEquals("01", activity.list(R.id.recycler_images).row(3).findViewById<TextView>(R.id.tv_count).text)

        // Adding grid row 0 (c) gives a, b, c; in this mode submit finishes with RESULT_OK and
        // puts the images in the "images" extra instead of opening the editor.
        activity.toSwaps(0)
        activity.findViewById<View>(R.id.btn_submit).performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent.getSerializableExtra("images") as ArrayList<*>
        assertEquals(listOf(camera[0], camera[1], camera[2]), result.map { (it as Image).url })
    }

    @Test
    fun editOpensThePhotoEditorAndItsFileReplacesThePhoto() {
        val activity = open()
        activity.toSwaps(0, 1)
        activity.tap(R.id.recycler_selected_images, 1, R.id.btn_edit)
        val edit = shadowOf(activity).nextStartedActivityForResult
        assertEquals(EditImageActivity::class.java.name, edit.intent.component!!.className)
        // The editor is started for result with code 15, the photo's path as the "images" string
        // extra, and the draft.
        assertEquals(15, edit.requestCode)
        assertEquals(screenshot, edit.intent.getStringExtra("images"))
        assertEquals(activity.draft.id, edit.intent.getParcelableExtra<Draft>("draft")!!.id)

        // A RESULT_OK answer carrying "new_url" replaces only photo row 1 (s), in both the
        // activity's images and its draft.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, Intent().putExtra("new_url", "/edited/1.jpg"))
        idle()
        assertEquals(listOf(camera[2], "/edited/1.jpg"), activity.images.map { it.url })
        assertEquals("/edited/1.jpg", activity.draft.images[1].url)
    }
}
