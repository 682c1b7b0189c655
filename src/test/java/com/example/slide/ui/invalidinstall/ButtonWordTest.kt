/*
 * Checks that the back label drawn in the InvalidInstalledActivity toolbar lets a touch through to
 * the button beneath it. The test finds the toolbar's one TextView child and takes its centre in
 * window coordinates. It then dispatches a down/up pair through the decor view instead of calling
 * performClick, so the touch goes through normal hit-testing and not straight to the label.
 */
package com.example.slide.ui.invalidinstall

import android.os.Looper
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The word laid over a placeholder button takes no touch: a tap on it reaches the button under it. */
@RunWith(RobolectricTestRunner::class)
class ButtonWordTest {
    @Test
    fun tappingTheWordOnTheBackButtonClosesTheScreen() {
        val activity = Robolectric.buildActivity(InvalidInstalledActivity::class.java).setup().get()
        val toolbar = activity.findViewById<ViewGroup>(R.id.toolbar)
        // single() fails the test if the toolbar has no TextView child or more than one.
        val word = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().single()
        assertEquals(activity.getString(R.string.back), word.text)
        val at = IntArray(2).also { word.getLocationInWindow(it) }
        // For example, a label at window x 40 with width 100 gives x = 40 + 100 / 2 = 90.
        val x = at[0] + word.width / 2f
        val y = at[1] + word.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Both events use down time and event time 0 and meta state 0, so they differ only in
            // action.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
