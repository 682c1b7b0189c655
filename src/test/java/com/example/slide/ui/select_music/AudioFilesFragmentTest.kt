/*
 * Checks that the audio files fragment, opened over the picker, finds audio files on external
 * storage by itself and lists only those it should, by name. Setup writes five small files in
 * different folders. The test attaches the fragment the way the picker's files button does, waits
 * for loading to end, and then reads each row's title and the song count in the subtitle.
 */
package com.example.slide.ui.select_music

import android.view.View
import android.widget.TextView
import com.example.slide.ui.select_music.files.AudioFilesFragment
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AudioFilesFragmentTest {

    @Before
    fun setUp() {
        MusicTest.reset()
        // Only b.mp3 and A.WAV are expected in the list: the file under the dot folder, the one
        // under Android/data and the text file must all be left out.
        listOf("Music/b.mp3", "Download/A.WAV", ".hidden/c.mp3", "Android/data/d.mp3", "Music/notes.txt")
            .forEach { MusicTest.music(it).writeBytes(ByteArray(4)) }
    }

    @Test
    fun theAudioFilesOnStorageAreListedByName() {
        val activity = MusicTest.launch().get()
        // as the picker's files button (app/draft/ui/ActionClickListener type 2) does
        activity.audioFilesFragment = AudioFilesFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.content, activity.audioFilesFragment!!, null).addToBackStack(null).commit()
        val fragment = activity.audioFilesFragment!!
        // Both conditions are needed: the binding exists only once the view is ready, and the rows
        // arrive only after the scan hides the progress bar.
        MusicTest.idleUntil { fragment.isViewReady && fragment.binding.progressBar.visibility == View.GONE }

        val names = (0 until fragment.adapter.itemCount).map { MusicTest.row(fragment.binding.list, it).findViewById<TextView>(R.id.title).text }
        assertEquals(listOf("A.WAV", "b.mp3"), names)
        // The count covers only the two listed files, so the skipped ones must not be counted
        // either.
        assertEquals("2 songs", fragment.binding.subtitleText.text.toString())
    }
}
