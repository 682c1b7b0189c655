package com.example.slide.ui.select_music

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.music.select.TrimMusicDialog
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TrimMusicDialogTest {
    private lateinit var activity: SelectMusicActivity
    private lateinit var song: File

    @Before
    fun setUp() {
        MusicTest.reset()
        song = MusicTest.wav(MusicTest.music("Music/song.wav"), 10)
        activity = MusicTest.launch(draftId = 7).get()
    }

    /** The dialog a 10 s track opens when it is picked. */
    private fun open(file: File = song): TrimMusicDialog {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(10000, 0))
        activity.pickTrack(Track(5, file.absolutePath).apply { title = "Song"; duration = 10000 })
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") as TrimMusicDialog
    }

    private fun clicks(view: View, times: Int) = repeat(times) { view.performClick() }

    private fun returned() = shadowOf(activity).resultIntent.getSerializableExtra("track") as Track

    @Test
    fun previewPlaysAndPausesAndTheButtonsAndHandlesMoveTheRange() {
        val dialog = open()
        val b = dialog.binding
        assertEquals("Song", b.tvSongName.text)
        assertEquals(listOf("0:00", "0:10", "0:10"), listOf(b.tvStartTime.text, b.tvEndTime.text, b.tvDuration.text).map { it.toString() })

        b.btnPlay.performClick()
        assertTrue(dialog.mediaPlayer!!.isPlaying)
        b.btnPlay.performClick()
        assertFalse(dialog.mediaPlayer!!.isPlaying)

        clicks(b.btnIncreaseStart, 2)
        b.btnDecreaseEnd.performClick()
        assertEquals(listOf("0:02", "0:09", "0:07"), listOf(b.tvStartTime.text, b.tvEndTime.text, b.tvDuration.text).map { it.toString() })
        assertEquals(2, b.seekBar.minProgress)
        assertEquals(9, b.seekBar.maxProgress)
        // the end stays inside the track, and the start 5 s or more before the end
        clicks(b.btnIncreaseEnd, 3)
        assertEquals(10, dialog.endPosition)
        clicks(b.btnIncreaseStart, 9)
        assertEquals(5, dialog.startPosition)
        assertEquals("0:05", b.tvStartTime.text.toString())

        // dragging the end handle from the end of the bar to its 8th step
        b.seekBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
        b.seekBar.layout(0, 0, 1000, 48)
        val pad = 12 * b.seekBar.resources.displayMetrics.density
        val x = { step: Int -> pad + (1000 - 2 * pad) * step / 10 }
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10, MotionEvent.ACTION_MOVE to 9, MotionEvent.ACTION_UP to 8).forEach { (action, step) ->
            b.seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(step), 24f, 0))
        }
        assertEquals(8, dialog.endPosition)
        assertEquals(listOf("0:08", "0:03"), listOf(b.tvEndTime.text, b.tvDuration.text).map { it.toString() })
    }

    @Test
    fun saveCutsTheChosenRangeIntoTheDraftsMusicAndReturnsIt() {
        val dialog = open()
        clicks(dialog.binding.btnIncreaseStart, 2)
        clicks(dialog.binding.btnDecreaseEnd, 3)
        dialog.binding.btnCheck.performClick()
        assertEquals(View.VISIBLE, dialog.binding.loadingView.visibility)
        MusicTest.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val track = returned()
        val cut = File(track.url)
        assertEquals(File(activity.filesDir, "music_dir/7"), cut.parentFile)
        assertTrue(cut.name.endsWith(".wav"))
        assertEquals(5000, track.duration)
        // seconds 2 to 7 of the 8 kHz, one byte a frame source: its frames 16000 up to 56000
        val source = song.readBytes()
        assertArrayEquals(source.copyOfRange(44 + 16000, 44 + 56000), cut.readBytes().copyOfRange(44, cut.length().toInt()))
    }

    @Test
    fun saveWithTheWholeTrackReturnsACopyOfIt() {
        val dialog = open()
        dialog.binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        val copy = File(returned().url)
        assertEquals(File(activity.filesDir, "music_default_dir/song.wav"), copy)
        assertArrayEquals(song.readBytes(), copy.readBytes())
    }

    @Test
    fun aFormatThatCantBeCutFallsBackToTheWholeTrack() {
        val ogg = MusicTest.music("Music/song.ogg").apply { writeBytes("OggS".toByteArray() + ByteArray(100)) }
        val dialog = open(ogg)
        dialog.binding.btnIncreaseStart.performClick()
        dialog.binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        assertEquals(ogg.absolutePath, returned().url)
        assertEquals(activity.getString(R.string.msg_cant_cut_audio), ShadowToast.getTextOfLatestToast())
    }
}
