/*
 * Tests the music picker end to end over a media store with three tracks in two folders, two
 * albums and two artists. The tests cover the home screen's artist and folder lists after a scan,
 * scanning only once the read permission is granted, the 5 s limit that decides between returning
 * a track and trimming it, and the all-tracks, artist, folder and album screens returning or
 * trimming a tapped track. A final test covers album cover images when a row is reused.
 */
package com.example.slide.ui.select_music

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.slide.album.AlbumAdapter
import app.slide.album.AlbumDetailFragment
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import artists.ArtistFragment
import musicfolder.FolderTracksFragment
import android.content.pm.PackageManager
import android.widget.TextView
import app.music.select.TrimMusicDialog
import app.music2.TrackLoader
import com.example.slide.ui.select_music.model.Track
import com.slideshow.photomusic.videomaker.R
import home.HomeFragment
import solnelor.adapter.AllTracksFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SelectMusicActivityTest {

    @Before
    fun setUp() {
        MusicTest.reset()
        // a.wav and b.wav share the Rock folder and c.wav is in Download, so the scan should find
        // two folders.
        val a = MusicTest.wav(MusicTest.music("Music/Rock/a.wav"), 3)
        val b = MusicTest.wav(MusicTest.music("Music/Rock/b.wav"), 2)
        val c = MusicTest.wav(MusicTest.music("Download/c.wav"), 2)
        FakeMedia.album(1, "Road", "Ann")
        FakeMedia.album(2, "Silence", "Bob") // no track of its own: dropped, and Bob with it
        // Ann's track count comes from this row (3); Bob's row is expected to be dropped.
        FakeMedia.artist(1, "Ann", 3)
        FakeMedia.artist(2, "Bob", 1)
        FakeMedia.track(1, "Alpha", "Ann", 1, a, 3000)
        FakeMedia.track(2, "Beta", "Ann", 1, b, 2000)
        FakeMedia.track(3, "Gamma", "Ann", 1, c, 2000)
    }

    @Test
    fun openingThePickerScansTheDeviceAndShowsItsArtistsAndFolders() {
        val activity = MusicTest.launch().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.content) as HomeFragment
        // The second list reaching two folders is used as the sign that the scan has finished.
        MusicTest.idleUntil { home.binding.secondList.adapter!!.itemCount == 2 }

        // A single artist row, because Bob is dropped along with his empty album.
        assertEquals(1, home.binding.list.adapter!!.itemCount)
        val artist = MusicTest.row(home.binding.list, 0)
        assertEquals("Ann", artist.findViewById<TextView>(R.id.tv_artist_name).text)
        assertEquals("3 songs", artist.findViewById<TextView>(R.id.tv_artist_count).text)
        // folders in path order, each with its number of tracks
        val download = MusicTest.row(home.binding.secondList, 0)
        assertEquals("Download", download.findViewById<TextView>(R.id.tv_folder_name).text)
        val rock = MusicTest.row(home.binding.secondList, 1)
        assertEquals("Rock", rock.findViewById<TextView>(R.id.tv_folder_name).text)
        assertEquals("2 songs", rock.findViewById<TextView>(R.id.tv_folder_count).text)
        assertEquals(listOf("Road"), TrackLoader.getInstance().albums.map { it.name })
        // The folder is looked up by the row's path text, not its display name, and holds a.wav
        // and b.wav.
        assertEquals(2, TrackLoader.getInstance().getTracksByFolder(rock.findViewById<TextView>(R.id.tv_folder_path).text.toString()).size)
    }

    @Test
    fun withoutPermissionThePickerAsksAndScansOnceItIsGranted() {
        // Denied before launch, so the picker has to ask for the permission itself.
        shadowOf(MusicTest.app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val activity = MusicTest.launch().get()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.READ_MEDIA_AUDIO, request.requestedPermissions[0])
        // The loader's state stays 0 while the permission is missing, and the test waits for 2
        // after it is granted.
        assertEquals(0, TrackLoader.getInstance().state)

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        MusicTest.idleUntil { TrackLoader.getInstance().state == 2 }
        // All three tracks are found, each being longer than the store's 1000 ms cut-off.
        assertEquals(3, TrackLoader.getInstance().musicTracks.size)
    }

    @Test
    fun aTrackOfUpToFiveSecondsIsReturnedAtOnceALongerOneIsTrimmedFirst() {
        val controller = MusicTest.launch(draftId = 12)
        // the draft survives recreation
        controller.recreate()
        val activity = controller.get()
        assertEquals(12L, activity.draft.id)

        // 5001 ms is just over the limit and opens the trim dialog without finishing the activity.
        activity.pickTrack(Track(2, "/m/long.mp3").apply { duration = 5001 })
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") != null }
        assertTrue(activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") is TrimMusicDialog)
        assertFalse(activity.isFinishing)

        // Exactly 5000 ms is returned at once, so the limit is inclusive.
        activity.pickTrack(Track(1, "/m/short.mp3").apply { duration = 5000 })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("/m/short.mp3", (shadowOf(activity).resultIntent.getSerializableExtra("track") as Track).url)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun audioListsEveryScannedTrackAndARowReturnsAShortOneAndTrimsALongOne() {
        // Added before launch so that the scan includes it. The store says 9 s although the file
        // lasts 1 s.
        FakeMedia.track(4, "Delta", "Ann", 1, MusicTest.wav(MusicTest.music("Music/d.wav"), 1), 9000)
        val activity = MusicTest.launch().get()
        activity.findViewById<View>(R.id.btn_audio_select).performClick()
        val songs = { activity.supportFragmentManager.findFragmentById(R.id.content) as? AllTracksFragment }
        // Safe calls throughout: the fragment may not be in content yet, and its binding is usable
        // only once the view is ready.
        MusicTest.idleUntil { songs()?.takeIf { it.isViewReady }?.binding?.fastScrollList?.adapter?.itemCount == 4 }
        val list = songs()!!.binding.fastScrollList
        // Rows follow title order, so Delta sits between Beta and Gamma.
        assertEquals(listOf("Alpha", "Beta", "Delta", "Gamma"), (0..3).map { MusicTest.row(list, it).findViewById<TextView>(R.id.title).text.toString() })

        // Delta, 9 s, opens the trim dialog.
        MusicTest.row(list, 2).findViewById<View>(R.id.trackLayout).performClick()
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentByTag("TrimMusicDialogFragment") is TrimMusicDialog }
        assertFalse(activity.isFinishing)
        // Alpha, 3 s, is returned and ends the activity.
        MusicTest.row(list, 0).findViewById<View>(R.id.trackLayout).performClick()
        assertEquals("Alpha", (shadowOf(activity).resultIntent.getSerializableExtra("track") as Track).title)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anArtistAndAFolderShowTheirTracksAndATrackRowReturnsIt() {
        val activity = MusicTest.launch().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.content) as HomeFragment
        MusicTest.idleUntil { home.binding.secondList.adapter!!.itemCount == 2 }

        MusicTest.row(home.binding.list, 0).findViewById<View>(R.id.btn_artist).performClick()
        // The artist screen is looked for among all fragments rather than in content.
        MusicTest.idleUntil { activity.supportFragmentManager.fragments.any { it is ArtistFragment } }
        val artist = activity.supportFragmentManager.fragments.first { it is ArtistFragment } as ArtistFragment
        assertEquals(3, artist.binding.list.adapter!!.itemCount)
        // Back returns to the home screen so that its folder list can be tapped next.
        activity.onBackPressed()

        // Row 1 is Rock, since folders are listed in path order.
        MusicTest.row(home.binding.secondList, 1).performClick()
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content) is FolderTracksFragment }
        val folder = activity.supportFragmentManager.findFragmentById(R.id.content) as FolderTracksFragment
        assertEquals(2, folder.binding.list.adapter!!.itemCount)
        // Both Rock tracks are 5 s or shorter, so whichever is row 0 is returned directly.
        MusicTest.row(folder.binding.list, 0).findViewById<View>(R.id.trackLayout).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun albumsOpenedBeforeTheScanEndsShowOnceItEndsAndAnAlbumOpensItsTracks() {
        // the scan waits for the permission, so the albums open before it has run
        shadowOf(MusicTest.app).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val activity = MusicTest.launch().get()
        activity.findViewById<View>(R.id.btn_album).performClick()
        MusicTest.idleUntil { activity.supportFragmentManager.findFragmentById(R.id.content) is AudioAlbumFragment }
        val albums = activity.supportFragmentManager.findFragmentById(R.id.content) as AudioAlbumFragment
        // No albums yet, because the scan has not run.
        assertEquals(0, albums.binding.list.adapter!!.itemCount)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The already open album screen must fill in once the scan ends, with only Road since
        // Silence has no track.
        MusicTest.idleUntil { albums.binding.list.adapter!!.itemCount == 1 }
        MusicTest.row(albums.binding.list, 0).findViewById<View>(R.id.btn_album).performClick()
        MusicTest.idleUntil { activity.supportFragmentManager.fragments.any { it is AlbumDetailFragment } }
        val album = activity.supportFragmentManager.fragments.first { it is AlbumDetailFragment } as AlbumDetailFragment
        assertEquals("Road", album.binding.titleText.text)
        // Road holds all three of Ann's tracks.
        assertEquals(3, album.binding.list.adapter!!.itemCount)
        activity.onBackPressed()
        // Back must remove the album detail screen.
        MusicTest.idleUntil { activity.supportFragmentManager.fragments.none { it is AlbumDetailFragment } }
    }

    @Test
    fun aRowReusedForAnAlbumWithoutCoverShowsThePlaceholderNotTheLastCover() {
        val cover = File(MusicTest.app.cacheDir, "cover.png")
        // An 8 × 8 PNG in the cache folder serves as Sun's cover.
        cover.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Added by hand because FakeMedia.album always stores a null album_art.
        FakeMedia.rows["albums"]!!.add(mapOf("_id" to 3L, "artist" to "Cy", "album" to "Sun", "album_art" to cover.path, "numsongs" to 1))
        // Gives Sun a track so that it is kept; 2000 ms passes the store's cut-off.
        FakeMedia.track(4, "Delta", "Cy", 3, MusicTest.wav(MusicTest.music("Music/d.wav"), 1), 2000)
        val activity = MusicTest.launch().get()
        activity.findViewById<View>(R.id.btn_album).performClick()
        MusicTest.idleUntil { (activity.supportFragmentManager.findFragmentById(R.id.content) as? AudioAlbumFragment)?.binding?.list?.adapter?.itemCount == 2 }
        val list = (activity.supportFragmentManager.findFragmentById(R.id.content) as AudioAlbumFragment).binding.list
        val adapter = list.adapter as AlbumAdapter
        // Sun's position is looked up rather than assumed; with two albums the other one is at 1 -
        // sun.
        val sun = adapter.albums.indexOfFirst { it.name == "Sun" }
        val image = MusicTest.row(list, sun).findViewById<ImageView>(R.id.albumImage)
        // The cover loads asynchronously, so the test waits until the bitmap is set.
        MusicTest.idleUntil { image.drawable is BitmapDrawable }

        // the recycler binds the same row to the album with no cover
        adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(sun) as AlbumAdapter.AlbumViewHolder, 1 - sun)
        // Lets any pending image work finish, so a late load of Sun's cover would show up in the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(image.drawable is BitmapDrawable)
    }
}
