/*
 * Tests the trim dialog the picker opens for a track over 5 s, on a 10 s, 8 kHz WAV whose bytes
 * give their own position. open registers the file's duration with ShadowMediaPlayer, picks the
 * track through the activity and waits for the dialog's view. The tests cover one-second button
 * steps, a range kept inside the track and never shorter than 5 s, previews limited to the range,
 * and saving. Saving writes a cut into the draft's music folder, copies the whole track when
 * nothing was trimmed, and returns the original file for a format it cannot cut.
 */
package com.example.slide.ui.select_music

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.music.select.TrimMusicDialog
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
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
import java.time.Duration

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

    /** The dialog a track (of 10 s unless told) opens when it is picked. */
    private fun open(file: File = song, ms: Int = 10000): TrimMusicDialog {
        // Gives the shadow media player a duration for this path so that the dialog's player can
        // be prepared; 0 is the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(ms, 0))
        // A duration over 5000 ms is what makes the pick open the dialog instead of returning at
        // once.
        activity.pickTrack(Track(5, file.absolutePath).apply { title = "Song"; duration = ms })
        // Waits for the view, not just the fragment, because every test reads the binding.
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") as TrimMusicDialog
    }

    private fun clicks(view: View, times: Int) = repeat(times) { view.performClick() }

    private fun returned() = shadowOf(activity).resultIntent.getSerializableExtra("track") as Track

    @Test
    fun previewPlaysOnlyTheRangeAndNoButtonOrHandleMakesItShorterThanFiveSeconds() {
        val dialog = open()
        val b = dialog.binding
        assertEquals("Song", b.tvSongName.text)
        // The range starts as the whole track: 0:00 to 0:10, 10 s long.
        assertEquals(listOf("0:00", "0:10", "0:10"), listOf(b.tvStartTime.text, b.tvEndTime.text, b.tvDuration.text).map { it.toString() })

        clicks(b.btnIncreaseStart, 2)
        b.btnDecreaseEnd.performClick()
        // Each click moves a bound by one second: start 2, end 9, so a range of 7.
        assertEquals(listOf("0:02", "0:09", "0:07"), listOf(b.tvStartTime.text, b.tvEndTime.text, b.tvDuration.text).map { it.toString() })
        assertEquals(2, b.seekBar.minProgress)
        // The seek bar's progress values are in whole seconds.
        assertEquals(9, b.seekBar.maxProgress)

        // play starts at the range's start, stops at its end and goes back to the start
        val player = dialog.mediaPlayer!!
        b.btnPlay.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying)
        // Play seeks to the range start, 2 × 1000 ms.
        assertEquals(2000, player.currentPosition)
        // Looper time moves 7.5 s, past the 7 s range. The test expects playback to stop and the
        // position to return to 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
        MusicTest.idleUntil { !player.isPlaying }
        assertEquals(2000, player.currentPosition)

        // the bounds stay inside the track, and the start 5 s or more before the end
        clicks(b.btnIncreaseEnd, 3)
        // End was 9, and three clicks stop at the track's 10 s.
        assertEquals(10, dialog.endPosition)
        clicks(b.btnIncreaseStart, 9)
        // From 2, nine clicks would reach 11, but start is held at end − 5 = 5.
        assertEquals(5, dialog.startPosition)
        clicks(b.btnDecreaseStart, 6)
        // From 5, six clicks would reach −1, but start stays at 0 and the range is the full 10 s.
        assertEquals(listOf("0:00", "0:10"), listOf(b.tvStartTime.text, b.tvDuration.text).map { it.toString() })

        // dragging the start handle onto the end stops it 5 s before the end
        b.seekBar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(48, View.MeasureSpec.EXACTLY))
        b.seekBar.layout(0, 0, 1000, 48)
        // The test assumes the bar insets its track by 12 dp on each side. x maps a second to a
        // pixel: at density 1, x(0) = 12, x(8) = 792.8 and x(10) = 988.
        val pad = 12 * b.seekBar.resources.displayMetrics.density
        val x = { step: Int -> pad + (1000 - 2 * pad) * step / 10 }
        val time = SystemClock.uptimeMillis()
        // Down on the start handle at 0 s, a move to 8 s, then release at 10 s; the start must
        // stop at 5 because the end is 10.
        listOf(MotionEvent.ACTION_DOWN to 0, MotionEvent.ACTION_MOVE to 8, MotionEvent.ACTION_UP to 10).forEach { (action, step) ->
            b.seekBar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x(step), 24f, 0))
        }
        assertEquals(5, dialog.startPosition)
        assertEquals(5, b.seekBar.minProgress)
        // The range is now the 5 s minimum.
        assertEquals(listOf("0:05", "0:05"), listOf(b.tvStartTime.text, b.tvDuration.text).map { it.toString() })
    }

    @Test
    fun saveCutsTheChosenRangeIntoTheDraftsMusicAndReturnsIt() {
        val dialog = open()
        clicks(dialog.binding.btnIncreaseStart, 2)
        dialog.binding.btnDecreaseEnd.performClick()
        dialog.binding.btnCheck.performClick()
        // The loading view appears as soon as save is pressed, before the cut has finished.
        assertEquals(View.VISIBLE, dialog.binding.loadingView.visibility)
        MusicTest.idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val track = returned()
        val cut = File(track.url)
        // The cut goes into filesDir/music_dir/<draft id>, here 7.
        assertEquals(File(activity.filesDir, "music_dir/7"), cut.parentFile)
        assertTrue(cut.name.endsWith(".wav"))
        // 9 s − 2 s = 7000 ms.
        assertEquals(7000, track.duration)
        // seconds 2 to 9 of the 8 kHz, one byte a frame source: its frames 16000 up to 72000
        val source = song.readBytes()
        val first = cut.readBytes()
        // Both arrays skip their own 44-byte header, so only the audio data is compared.
        assertArrayEquals(source.copyOfRange(44 + 16000, 44 + 72000), first.copyOfRange(44, first.size))

        // cutting that cut again for the same draft writes a file of its own: seconds 1 to 7 of the cut
        activity = MusicTest.launch(draftId = 7).get()
        // The 7 s cut is picked again with 7000 ms, which is still over 5 s and opens the dialog.
        val again = open(cut, 7000)
        // Start 1 of the cut is second 3 of the source, so the data is bytes 24000 to 72000.
        again.binding.btnIncreaseStart.performClick()
        again.binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        val second = File(returned().url)
        // The name is taken, so " (1)" is added before the extension. The next line checks that
        // the first cut is left unchanged.
        assertEquals(File(cut.parentFile, "${cut.nameWithoutExtension} (1).wav"), second)
        assertArrayEquals(first, cut.readBytes())
        assertArrayEquals(source.copyOfRange(44 + 24000, 44 + 72000), second.readBytes().copyOfRange(44, second.length().toInt()))
    }

    @Test
    fun saveWithTheWholeTrackReturnsACopyOfIt() {
        val dialog = open()
        dialog.binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        val copy = File(returned().url)
        // An untrimmed range is copied under its own name into music_default_dir rather than the
        // draft's folder.
        assertEquals(File(activity.filesDir, "music_default_dir/song.wav"), copy)
        assertArrayEquals(song.readBytes(), copy.readBytes())

        // a second copy of the same name gets its own file
        activity = MusicTest.launch(draftId = 7).get()
        open().binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        // The second copy of the same name gets " (1)".
        assertEquals(File(activity.filesDir, "music_default_dir/song (1).wav"), File(returned().url))
    }

    @Test
    fun aFormatThatCantBeCutFallsBackToTheWholeTrack() {
        // Only "OggS" and 100 zero bytes: not a WAV, MP3 or AAC layout.
        val ogg = MusicTest.music("Music/song.ogg").apply { writeBytes("OggS".toByteArray() + ByteArray(100)) }
        val dialog = open(ogg)
        dialog.binding.btnIncreaseStart.performClick()
        dialog.binding.btnCheck.performClick()
        MusicTest.idleUntil { activity.isFinishing }
        // The original path comes back unchanged, and a toast tells the user the audio could not
        // be cut.
        assertEquals(ogg.absolutePath, returned().url)
        assertEquals(activity.getString(R.string.msg_cant_cut_audio), ShadowToast.getTextOfLatestToast())
    }
}
