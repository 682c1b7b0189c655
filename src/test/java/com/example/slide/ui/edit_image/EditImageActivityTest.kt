/*
 * Runs EditImageActivity on a generated 40x20 PNG that is red on the left half and blue on the
 * right. Native graphics mode makes pixels readable. Each test launches the editor with the photo
 * path and a draft and waits until the toolbar panel shows. It then opens a tool fragment (adjust,
 * filter or crop), found by its class name as tag, works it, and checks pixels of the shown bitmap
 * and of currentBitmap after check, close or back. Background work is awaited by alternating
 * main-looper idling with real sleeps. AdjustFragment's values are reset after every test.
 */
package com.example.slide.ui.edit_image

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.crop.CropImageFragment
import app.editimage.fragments.AdjustFragment
import app.editimage.fragments.OverlayFragment
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditImageActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val blue = Color.rgb(40, 80, 200)
    private val red = Color.rgb(200, 40, 40)

    @After
    fun resetAdjustBars() {
        // resetOriginValues is called on the class itself, so without it a slider value from one
        // test could carry into the next.
        AdjustFragment.resetOriginValues()
    }

    /** A 40x20 photo: left half red, right half blue. */
    private fun photo(): String {
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(blue)
        // Columns 0 to 19 become red, so pixel (5, 10), which the tests read throughout, is red in
        // the original.
        for (x in 0 until 20) for (y in 0 until 20) bitmap.setPixel(x, y, red)
        val file = File(app.cacheDir, "photo.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.path
    }

    private fun draft() = Draft(7, "d", 0, ArrayList(), 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)

    private fun launch(path: String = photo()): EditImageActivity {
        // images carries a single path, and the draft's id of 7 decides the folder a save writes
        // into.
        val intent = Intent(app, EditImageActivity::class.java).putExtra("images", path).putExtra("draft", draft())
        val activity = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        // Ready means the toolbar panel is visible. Finishing is also accepted, so the
        // unreadable-photo case does not time out.
        waitFor { activity.isFinishing || activity.binding.toolbarPanel.panelView.visibility == View.VISIBLE }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 300 rounds of 20 ms looper time plus 10 ms of real sleep. The sleeps give
        // background threads real time to post their results.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    /**
     * Advances the main looper by 50 ms so that pending fragment transactions and posted work run.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** What the editor shows: the photo through the current filter. */
    private fun shown(activity: EditImageActivity): Bitmap =
        (activity.binding.photoEditor.getGLSurfaceView().drawable as BitmapDrawable).bitmap

    private fun drag(bar: SeekBar, to: Int) {
        // Setting progress calls the listener with fromUser false. The two calls below repeat it
        // as a user drag followed by a release.
        bar.progress = to
        val listener = shadowOf(bar).onSeekBarChangeListener
        listener.onProgressChanged(bar, to, true)
        listener.onStopTrackingTouch(bar)
    }

    /** One touch event on view, a finger at each of the points (view coordinates). */
    private fun touch(view: View, action: Int, vararg at: Pair<Float, Float>) {
        // Each pointer id equals its index, so a finger keeps the same id across the events of one
        // gesture.
        val ids = Array(at.size) { i -> MotionEvent.PointerProperties().apply { id = i } }
        val points = Array(at.size) { i -> MotionEvent.PointerCoords().apply { x = at[i].first; y = at[i].second } }
        // Down time and event time are both 0, and dispatchTouchEvent delivers the event to the
        // view at once.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.size, ids, points, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /** Two fingers spread from 10 to 40 px apart at the crop view's centre, then one drags the photo right. */
    private fun zoomIntoTheLeftEdge(activity: EditImageActivity) {
        val view = activity.findViewById<View>(R.id.crop_view)
        val x = view.width / 2f
        val y = view.height / 2f
        touch(view, MotionEvent.ACTION_DOWN, x - 5 to y)
        // The action carries pointer index 1 in its index bits, which marks the second finger as
        // the one going down.
        touch(view, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 5 to y, x + 5 to y)
        touch(view, MotionEvent.ACTION_MOVE, x - 10 to y, x + 10 to y)
        // The fingers end 40 px apart, four times the 10 px they started at.
        touch(view, MotionEvent.ACTION_MOVE, x - 20 to y, x + 20 to y)
        touch(view, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 20 to y, x + 20 to y)
        // After the second finger lifts, the remaining finger starts again at the centre and moves
        // three view widths to the right, dragging the zoomed photo right so its left edge stays
        // in view.
        touch(view, MotionEvent.ACTION_MOVE, x to y)
        touch(view, MotionEvent.ACTION_MOVE, x + 3 * view.width to y)
        touch(view, MotionEvent.ACTION_UP, x + 3 * view.width to y)
    }

    /**
     * Looks up a tool by its class name, the tag the activity adds it under. Returns null when the
     * tool is not open.
     */
    private fun <T : androidx.fragment.app.Fragment> tool(activity: EditImageActivity, type: Class<T>): T? =
        activity.supportFragmentManager.findFragmentByTag(type.name)?.let { type.cast(it) }

    @Test
    fun editorShowsThePhotoAndOpensEachToolByItsClassName() {
        val activity = launch()
        // currentBitmap keeps the photo's 40 px width, and (5, 10) lies in the red half.
        assertEquals(40, activity.currentBitmap.width)
        assertEquals(red, shown(activity).getPixel(5, 10))
        for ((button, type) in listOf(
            R.id.btn_adjust to AdjustFragment::class.java,
            R.id.btn_filter to OverlayFragment::class.java,
            R.id.btn_crop to CropImageFragment::class.java,
        )) {
            activity.findViewById<View>(button).performClick()
            idle()
            assertNotNull(tool(activity, type))
            // While a tool is open, the toolbar panel is hidden.
            assertEquals(View.INVISIBLE, activity.binding.toolbarPanel.panelView.visibility)
            // the filter tool renders its previews off the main thread first
            waitFor { tool(activity, type)!!.view!!.findViewById<View>(R.id.progress_bar)?.visibility != View.VISIBLE }
            // Closes the tool by its tag. onImageUpdated is then called before the next button is
            // clicked.
            activity.removeFragment(type.name)
            idle()
            assertNull(tool(activity, type))
            activity.onImageUpdated()
        }
    }

    @Test
    fun adjustSlidersChangeThePhotoAndCheckKeepsIt() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        val bar = activity.findViewById<SeekBar>(R.id.sb_adjust_level)
        // brightness: 75 of 100 is +0.5
        drag(bar, 75)
        // The result matches adding half of 255 to each channel and clamping: red 200 becomes 255,
        // and 40 + 127.5 rounds to 168.
        assertEquals(Color.rgb(255, 168, 168), shown(activity).getPixel(5, 10))
        activity.findViewById<View>(R.id.btn_saturation).performClick()
        // Switching to saturation moves the shared bar back to its middle, 50.
        assertEquals(50, bar.progress)
        drag(bar, 0)
        val grey = shown(activity).getPixel(5, 10)
        // Saturation 0 greys the pixel, so its red and blue channels are equal.
        assertEquals(Color.red(grey), Color.blue(grey))
        activity.findViewById<View>(R.id.btn_check).performClick()
        idle()
        // Check writes the adjusted pixel into currentBitmap, closes the tool, and brings back the
        // toolbar and footer.
        assertEquals(grey, activity.currentBitmap.getPixel(5, 10))
        assertNull(tool(activity, AdjustFragment::class.java))
        assertEquals(View.VISIBLE, activity.binding.toolbarPanel.panelView.visibility)
        assertEquals(View.VISIBLE, activity.binding.footerView.visibility)
    }

    @Test
    fun adjustCloseRestoresThePhoto() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        drag(activity.findViewById(R.id.sb_adjust_level), 100)
        // Full brightness turns red into white.
        assertEquals(Color.WHITE, shown(activity).getPixel(5, 10))
        activity.findViewById<View>(R.id.btn_close).performClick()
        idle()
        // Close puts the original red back, both on screen and in currentBitmap.
        assertEquals(red, shown(activity).getPixel(5, 10))
        assertEquals(red, activity.currentBitmap.getPixel(5, 10))
        assertNull(tool(activity, AdjustFragment::class.java))
    }

    @Test
    fun aNewAdjustStartsFromNeutralValues() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        drag(activity.findViewById(R.id.sb_adjust_level), 75)
        activity.findViewById<View>(R.id.btn_check).performClick()
        idle()
        // currentBitmap now holds the brightened photo.
        val kept = activity.currentBitmap.getPixel(5, 10)
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        // contrast at the middle is 1.0: the brightness kept before is not applied a second time
        activity.findViewById<View>(R.id.btn_contrast).performClick()
        drag(activity.findViewById(R.id.sb_adjust_level), 50)
        // The pixel is unchanged, so reopening adjust started from neutral values rather than
        // applying the kept brightness again.
        assertEquals(kept, shown(activity).getPixel(5, 10))
    }

    @Test
    fun filterPreviewsApplyWithIntensityAndCheckKeepsIt() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_filter).performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_blur)
        // Previews render off the main thread, so the test waits until the adapter exists and
        // position 1 is bound.
        waitFor { list.adapter != null && list.findViewHolderForAdapterPosition(1) != null }
        // the leading cell and one preview per filter; the first filter is greyscale
        assertEquals(9, list.adapter!!.itemCount)
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.btn_icon)
        val preview = ((cell as android.widget.ImageView).drawable as BitmapDrawable).bitmap.getPixel(10, 75)
        // A greyscale preview pixel has equal red and blue.
        assertEquals(Color.red(preview), Color.blue(preview))
        cell.performClick()
        // picked at intensity 0.7: on the way to grey
        val picked = shown(activity).getPixel(5, 10)
        // Partly grey: red has fallen below its original 200 and blue has risen above 40.
        assertTrue(Color.red(picked) < 200 && Color.blue(picked) > 40)
        val bar = activity.findViewById<SeekBar>(R.id.seek_bar)
        assertEquals(70, bar.progress)
        assertEquals(View.VISIBLE, bar.visibility)
        // At 100 the filter applies fully, so the pixel turns grey.
        drag(bar, 100)
        val grey = shown(activity).getPixel(5, 10)
        assertEquals(Color.red(grey), Color.blue(grey))
        activity.findViewById<View>(R.id.btn_check).performClick()
        // Check finishes only after background work, so the test waits for the tool to go away.
        waitFor { tool(activity, OverlayFragment::class.java) == null }
        assertEquals(grey, activity.currentBitmap.getPixel(5, 10))
        assertEquals(View.VISIBLE, activity.binding.toolbarPanel.panelView.visibility)
    }

    @Test
    fun theLeadingFilterCellShowsThePhotoUnfiltered() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_filter).performClick()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view_blur)
        waitFor { list.findViewHolderForAdapterPosition(2) != null }
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.btn_icon).performClick()
        // Position 2 holds a filter, so the pixel is no longer plain red.
        assertTrue(shown(activity).getPixel(5, 10) != red)
        idle()
        // Position 0 is the leading cell.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btn_icon).performClick()
        assertEquals(red, shown(activity).getPixel(5, 10))
        // The unfiltered cell hides the intensity bar.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.seek_bar).visibility)
    }

    @Test
    fun closingTheFilterToolWhilePreviewsRenderDoesNotCrash() {
        // On failure, the message lists every throwable caught while the filter tool closed at
        // once.
        assertEquals(emptyList<Throwable>(), crashesWhenClosedAtOnce(launch(), R.id.btn_filter, R.id.btn_close))
    }

    @Test
    fun cropFlipsAndRotatesAndCheckKeepsIt() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_crop).performClick()
        // The crop tool shows ll_loading while it works, and each step waits until it is gone.
        val loading = { activity.findViewById<View>(R.id.ll_loading).visibility == View.GONE }
        waitFor(loading)
        activity.findViewById<View>(R.id.btn_flip_horizontal).performClick()
        waitFor(loading)
        activity.findViewById<View>(R.id.btn_rotate).performClick()
        waitFor(loading)
        activity.findViewById<View>(R.id.btn_check).performClick()
        waitFor { tool(activity, CropImageFragment::class.java) == null }
        val result = activity.currentBitmap
        // 40x20 turned on its side; after the flip the blue half was on the left, so it is on top
        assertTrue(result.height > result.width)
        // Reading at a fifth and at four fifths of the height keeps clear of the line between the
        // two halves.
        assertEquals(blue, result.getPixel(result.width / 2, result.height / 5))
        assertEquals(red, result.getPixel(result.width / 2, result.height * 4 / 5))
        assertEquals(blue, shown(activity).getPixel(result.width / 2, result.height / 5))
    }

    @Test
    fun cropKeepsThePartZoomedInto() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_crop).performClick()
        waitFor { activity.findViewById<View>(R.id.ll_loading).visibility == View.GONE }
        zoomIntoTheLeftEdge(activity)
        activity.findViewById<View>(R.id.btn_check).performClick()
        waitFor { tool(activity, CropImageFragment::class.java) == null }
        // a quarter of the width from the left edge, all of it red
        val result = activity.currentBitmap
        // Columns near both edges and in the middle are all red.
        for (x in listOf(2, result.width / 2, result.width - 3)) {
            assertEquals(red, result.getPixel(x, result.height / 2))
        }
    }

    @Test
    fun cropResetShowsThePhotoAsItWas() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_crop).performClick()
        val loading = { activity.findViewById<View>(R.id.ll_loading).visibility == View.GONE }
        waitFor(loading)
        activity.findViewById<View>(R.id.btn_rotate).performClick()
        waitFor(loading)
        zoomIntoTheLeftEdge(activity)
        // btn_room_default is expected to undo both the rotation and the zoom.
        activity.findViewById<View>(R.id.btn_room_default).performClick()
        idle()
        activity.findViewById<View>(R.id.btn_check).performClick()
        waitFor { tool(activity, CropImageFragment::class.java) == null }
        val result = activity.currentBitmap
        // The result is back to the original 2:1 landscape, with red on the left and blue on the
        // right.
        assertEquals(2 * result.height, result.width)
        assertEquals(red, result.getPixel(result.width / 5, result.height / 2))
        assertEquals(blue, result.getPixel(result.width * 4 / 5, result.height / 2))
    }

    @Test
    fun saveWritesTheEditedPhotoIntoTheDraftFolderAndReturnsItsPath() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        drag(activity.findViewById(R.id.sb_adjust_level), 100)
        activity.findViewById<View>(R.id.btn_check).performClick()
        idle()
        // In this editor, footerView is the save action.
        activity.binding.footerView.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = shadowOf(activity).resultIntent.getStringExtra("new_url")!!
        val file = File(path)
        // The draft id 7 names the subfolder under files/image_dir.
        assertEquals(File(app.filesDir, "image_dir/7"), file.parentFile)
        assertTrue(file.name.matches(Regex("\\d+\\.jpg")))
        val saved = file.inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(40, saved.width)
        // The saved JPEG is lossy, so the whitened red is checked as above 245 rather than exactly
        // 255.
        assertTrue(Color.red(saved.getPixel(5, 10)) > 245)
    }

    @Test
    fun backClosesTheOpenToolBeforeTheEditor() {
        val activity = launch()
        activity.findViewById<View>(R.id.btn_adjust).performClick()
        idle()
        // The first back closes only the open tool.
        activity.onBackPressed()
        idle()
        assertNull(tool(activity, AdjustFragment::class.java))
        assertTrue(!activity.isFinishing)
        assertEquals(View.VISIBLE, activity.binding.toolbarPanel.panelView.visibility)
        // The imageView click finishes the editor without setting a result, so the code stays
        // RESULT_CANCELED.
        activity.binding.imageView.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun aPhotoThatCannotBeReadClosesTheEditor() {
        // No file exists at this path, and launch's wait accepts a finishing activity.
        val activity = launch(File(app.cacheDir, "missing.jpg").path)
        assertTrue(activity.isFinishing)
        assertEquals(app.getString(R.string.cannot_load_photo), ShadowToast.getTextOfLatestToast())
    }
}

/** Opens a tool, closes it at once and runs the main thread for about a second; returns what crashed meanwhile. */
internal fun crashesWhenClosedAtOnce(activity: EditImageActivity, open: Int, close: Int): List<Throwable> {
    val crashes = ArrayList<Throwable>()
    // Exceptions that reach this thread's uncaught-exception handler are collected instead of
    // failing the test at once.
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
    try {
        activity.findViewById<View>(open).performClick()
        // executePendingTransactions opens the tool before the close, so the close hits a tool
        // whose work has only just started.
        activity.supportFragmentManager.executePendingTransactions()
        activity.findViewById<View>(close).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        // About 2 s of looper time and 1 s of real sleep, so callbacks posted by background work
        // can arrive after the close and be caught.
        repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(10) }
    } finally {
        // Setting the handler to null means crashes after this helper go to the thread group's
        // handling and no longer into this list.
        Thread.currentThread().uncaughtExceptionHandler = null
    }
    return crashes
}
