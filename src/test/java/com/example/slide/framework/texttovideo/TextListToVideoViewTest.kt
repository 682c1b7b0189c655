package com.example.slide.framework.texttovideo

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sticker.StickerItem

@RunWith(RobolectricTestRunner::class)
class TextListToVideoViewTest {
    private val sticker = "file:///android_asset/video_stickers/sticker_01.png"

    private fun view() = TextListToVideoView(RuntimeEnvironment.getApplication()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        layout(0, 0, 400, 400)
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) = MotionEvent.obtain(
        SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0
    ).let { view.onTouchEvent(it).also { _ -> it.recycle() } }

    @Test
    fun anItemShowsOnlyWithinItsTimeRange() {
        val view = view()
        val item = StickerItem(StickerItem.nextId(), sticker, 1000, 3000)
        view.items.add(item)
        view.currentTime = 500
        assertFalse(view.isOnScreen(item))
        view.currentTime = 1000
        assertTrue(view.isOnScreen(item))
        view.currentTime = 3001
        assertFalse(view.isOnScreen(item))
    }

    @Test
    fun aTouchSelectsTheShownItemUnderItAndDraggingMovesIt() {
        val view = view()
        val hidden = StickerItem(StickerItem.nextId(), sticker, 5000, 6000)
        val shown = StickerItem(StickerItem.nextId(), sticker, 0, 2000)
        view.items.addAll(listOf(shown, hidden))
        view.currentTime = 1000

        // both are centred; only the shown one can be picked
        assertTrue(touch(view, MotionEvent.ACTION_DOWN, 200f, 200f))
        assertSame(shown, view.selectedItem)
        touch(view, MotionEvent.ACTION_MOVE, 230f, 180f)
        assertEquals(230, shown.x)
        assertEquals(180, shown.y)

        assertFalse(touch(view, MotionEvent.ACTION_DOWN, 10f, 10f))
        assertNull(view.selectedItem)
    }
}
