/*
 * Tests the search screen that the picker's home opens. Text typed in it filters tracks by title
 * or artist, ignoring case and accents. A query with no match hides the list and shows the title
 * view instead, and an empty query brings every track back. Picking a result returns short tracks
 * and opens the trim dialog for long ones. Setup stores three tracks whose store durations are 4,
 * 9 and 3 s.
 */
package com.example.slide.ui.select_music

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.example.slide.ui.select_music.model.Track
import com.example.slide.ui.select_music.search.SearchFragment
import com.slideshow.photomusic.videomaker.R
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {

    @Before
    fun setUp() {
        MusicTest.reset()
        FakeMedia.album(1, "A", "Ann")
        // The files are 2 s long, but the durations given to the store decide which pick gets
        // trimmed.
        FakeMedia.track(1, "Café del Mar", "Ann", 1, MusicTest.wav(MusicTest.music("Music/cafe.wav"), 2), 4000)
        FakeMedia.track(2, "Bolero", "JOSÉ", 1, MusicTest.wav(MusicTest.music("Music/bolero.wav"), 2), 9000)
        FakeMedia.track(3, "Zebra", "Kim", 1, MusicTest.wav(MusicTest.music("Music/zebra.wav"), 2), 3000)
    }

    /** Opens search over the picker as its home screen's search button (n_2 kind 5) does. */
    private fun openSearch(activity: SelectMusicActivity): SearchFragment {
        val home = activity.supportFragmentManager.findFragmentById(R.id.content) as HomeFragment
        // The fragment replaces what is in root_view, not in content, and goes on the back stack.
        home.parentFragmentManager.beginTransaction().replace(R.id.root_view, SearchFragment(), null).addToBackStack(null).commit()
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.root_view) is SearchFragment }
        val search = activity.supportFragmentManager.findFragmentById(R.id.root_view) as SearchFragment
        // Waits until all three tracks have loaded before any text is typed.
        MusicTest.idleUntil { search.binding.recyclerView.adapter!!.itemCount == 3 }
        return search
    }

    private fun titles(search: SearchFragment) = (0 until search.binding.recyclerView.adapter!!.itemCount)
        .map { MusicTest.row(search.binding.recyclerView, it).findViewById<TextView>(R.id.title).text.toString() }

    @Test
    fun typingFiltersByTitleOrArtistIgnoringCaseAndAccents() {
        val search = openSearch(MusicTest.launch().get())
        val list = search.binding.recyclerView

        // "CAFE" must match "Café": case and accent both differ.
        search.binding.searchInput.setText("CAFE")
        MusicTest.idleUntil { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Café del Mar"), titles(search))

        // Matches only through the artist "JOSÉ", since no title contains it.
        search.binding.searchInput.setText("jose")
        MusicTest.idleUntil { titles(search) == listOf("Bolero") }

        search.binding.searchInput.setText("xyz")
        // With no match the list is set to INVISIBLE, not GONE.
        MusicTest.idleUntil { search.binding.titleView.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, list.visibility)

        search.binding.searchInput.setText("")
        // Clearing the text has to restore both the list's visibility and all three rows.
        MusicTest.idleUntil { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 3 }
        assertEquals(View.INVISIBLE, search.binding.titleView.visibility)
    }

    @Test
    fun choosingAResultReturnsAShortTrackAndTrimsALongOne() {
        val activity = MusicTest.launch().get()
        val search = openSearch(activity)
        // by title: Bolero (9 s), Café del Mar (4 s), Zebra
        MusicTest.row(search.binding.recyclerView, 0).performClick()
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") != null }

        // Row 1 is Café del Mar at 4 s, which is returned at once under the "track" extra.
        MusicTest.row(search.binding.recyclerView, 1).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val track = shadowOf(activity).resultIntent.getSerializableExtra("track") as Track
        assertNotNull(track)
        assertEquals("Café del Mar", track.title)
    }
}
