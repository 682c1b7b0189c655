/*
 * Drives EditImageActivity under Robolectric with native graphics to check its sticker and blur
 * tools from click to result. Each test writes a 40x20 PNG to the cache directory, starts the
 * editor with its path and a Draft as extras, and waits for the tool panel before clicking. Later
 * work is awaited with waitFor, which advances the main looper's clock. row forces a RecyclerView
 * through measure and layout so its rows exist. tapLabelOf sends raw touches through the window,
 * so it checks what a real tap on a label reaches.
 */
package com.example.slide.ui.edit_image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.editimage.fragments.StickerFragment
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import dialogs.VipEmojiDialogFragment
import org.junit.Assert.assertEquals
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
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StickerAndBlurToolsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 300 times: each round moves the main looper 20 ms ahead and runs what falls due,
     * then sleeps 10 ms of real time so work on other threads can progress, about 6 s of looper
     * time in all.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Without measure and layout a RecyclerView has no bound view holders and the lookup
        // returns null. The 1080x1920 area gives room for its first rows, and a position outside
        // it still throws through !!.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun openStickers(): Pair<EditImageActivity, StickerFragment> {
        val file = File(app.cacheDir, "photo.png")
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val draft = Draft(7, "d", 0, ArrayList(), 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)
        val intent = Intent(app, EditImageActivity::class.java).putExtra("images", file.path).putExtra("draft", draft)
        // setup() takes the activity through create, start and resume; the visible tool panel
        // marks the photo as loaded.
        val activity = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        waitFor { activity.binding.toolbarPanel.panelView.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_sticker).performClick()
        // The fragment is tagged with its class name. Its view, and then its category list's
        // adapter, appear only after later looper turns, hence the two waits.
        waitFor { activity.supportFragmentManager.findFragmentByTag(StickerFragment::class.java.name)?.view != null }
        val fragment = activity.supportFragmentManager.findFragmentByTag(StickerFragment::class.java.name) as StickerFragment
        waitFor { fragment.view?.findViewById<RecyclerView>(R.id.recycler_view_list_emoji)?.adapter != null }
        return activity to fragment
    }

    @Test
    fun premiumEmojiAskForVipAndAnEmojiIsAddedThenKept() {
        val (activity, fragment) = openStickers()
        val categories = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view_list_emoji)
        val emojis = fragment.requireView().findViewById<RecyclerView>(R.id.emojis_contents)

        // the VIP-only category: without VIP the prompt shows and nothing is added
        row(categories, 2).performClick()
        row(emojis, 0).findViewById<View>(R.id.btn_emoji).performClick()
        // Idling lets the dialog's fragment transaction commit before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("VipEmojiDialogFragment") is VipEmojiDialogFragment)
        assertEquals(0, activity.binding.photoEditor.getFloatingItems().size)

        // a VIP user gets it
        activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).edit().putBoolean("key_vip", true).commit()
        row(emojis, 0).findViewById<View>(R.id.btn_emoji).performClick()
        waitFor { activity.binding.photoEditor.getFloatingItems().size == 1 }

        // check draws it into the photo and closes the tool
        fragment.requireView().findViewById<View>(R.id.iv_check).performClick()
        // Once the emoji is drawn into the photo it leaves the floating items; the extra idle
        // finishes the fragment's removal before its tag is looked up.
        waitFor { activity.binding.photoEditor.getFloatingItems().isEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag(StickerFragment::class.java.name))
    }

    /** A finger's tap on the word beside the icon, through the window. */
    private fun tapLabelOf(activity: EditImageActivity, iconId: Int) {
        // Takes the label as the second child of the icon's parent, so this depends on that layout
        // order.
        val label = (activity.findViewById<View>(iconId).parent as ViewGroup).getChildAt(1)
        // Touches use window coordinates, so the events land at the label's centre, x = left +
        // width / 2. DOWN then UP at one point make a click, and the idle runs what it posts.
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, at[0] + label.width / 2f, at[1] + label.height / 2f, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theApplyAndCloseWordsAnswerTaps() {
        val (activity, _) = openStickers()
        tapLabelOf(activity, R.id.iv_check)
        assertNull(activity.supportFragmentManager.findFragmentByTag(StickerFragment::class.java.name))
        activity.findViewById<View>(R.id.btn_sticker).performClick()
        // The reopened close icon needs a layout pass before its window location means anything.
        waitFor { activity.findViewById<View>(R.id.iv_close)?.isLaidOut == true }
        tapLabelOf(activity, R.id.iv_close)
        assertNull(activity.supportFragmentManager.findFragmentByTag(StickerFragment::class.java.name))
    }

    @Test
    fun closingTheStickerToolBeforeItsListLoadsDoesNotCrash() {
        val (activity, _) = openStickers()
        tapLabelOf(activity, R.id.iv_close)
        assertEquals(emptyList<Throwable>(), crashesWhenClosedAtOnce(activity, R.id.btn_sticker, R.id.iv_close))
    }

    @Test
    fun blurShowsTheShapeAndCheckMergesTheBlurIntoThePhoto() {
        val file = File(app.cacheDir, "halves.png")
        // Left 20x20 half red, right half blue, so row y = 10 crosses a red-to-blue edge at x =
        // 20.
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.BLUE)
            for (x in 0 until 20) for (y in 0 until 20) setPixel(x, y, Color.RED)
        }.compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        val draft = Draft(7, "d", 0, ArrayList(), 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)
        val intent = Intent(app, EditImageActivity::class.java).putExtra("images", file.path).putExtra("draft", draft)
        val activity = Robolectric.buildActivity(EditImageActivity::class.java, intent).setup().get()
        waitFor { activity.binding.toolbarPanel.panelView.visibility == View.VISIBLE }
        // The copy keeps the before pixels fixed even if the activity edits that bitmap in place.
        val before = activity.currentBitmap.copy(Bitmap.Config.ARGB_8888, false)
        activity.findViewById<View>(R.id.btn_blur).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view_blur)?.adapter != null }

        row(activity.findViewById(R.id.recycler_view_blur), 1).findViewById<View>(R.id.btn_icon).performClick()
        waitFor { activity.binding.splashView.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.btn_check).performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("app.editimage.fragments.BlurFragment") == null }
        val after = activity.currentBitmap
        // Only one of the 40 pixels along row 10 has to differ from the copy once the blur
        // fragment is gone.
        assertTrue((0 until 40).any { x -> after.getPixel(x, 10) != before.getPixel(x, 10) })
    }
}
