/*
 * Runs CreateMusicActivity and ShowMucsicActivity against a provider under the "media" authority
 * that records inserts and answers every query with one fixed row. The first test maps the
 * MediaStore row URI that insert returns to an in-memory stream. That lets the bytes the activity
 * writes be compared with R.raw.a2, and it checks that lifecycle changes add no second insert. The
 * second test checks the storage permission request, grants it, starts a fresh instance, and reads
 * the row back from the "fdsfs" log tag.
 */
package com.example.slide.ui.musiclibrary

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import com.example.slide.ui.musiclibrary.createmusic.CreateMusicActivity
import com.example.slide.ui.musiclibrary.showmusic.ShowMucsicActivity
import com.slideshow.photomusic.videomaker.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class MusicUtilityActivitiesTest {
    /** The device's media store, with one audio row. */
    class MediaProvider : ContentProvider() {
        /**
         * Holds every ContentValues passed to insert, in call order; the first test expects
         * exactly one.
         */
        val inserted = ArrayList<ContentValues>()

        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            inserted += values!!
            // Always answers id 1, so the activity writes to the very URI the test registered its
            // output stream for.
            return ContentUris.withAppendedId(uri, 1)
        }
        /**
         * The four values are placed by position into whatever projection the caller passes, so it
         * must have exactly four columns; MatrixCursor.addRow rejects a row of another length.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>(7L, "a.mp3", "Artist", "Music/")) }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun createMusicCopiesTheBundledSoundIntoTheMediaStore() {
        val media = Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val written = ByteArrayOutputStream()
        // Must equal what insert returns: the primary external audio volume's content URI with id
        // 1 appended.
        val row = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), 1)
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerOutputStream(row, written)
        val controller = Robolectric.buildActivity(CreateMusicActivity::class.java).setup()
        // coming back to the screen, or turning it, copies nothing more
        controller.pause().resume()
        // recreate destroys and rebuilds the activity, so single() below fails if the new instance
        // inserts again.
        controller.recreate()
        assertEquals("waya.wav", media.inserted.single().getAsString(MediaStore.Audio.Media.DISPLAY_NAME))
        val bundled = RuntimeEnvironment.getApplication().resources.openRawResource(R.raw.a2).use { it.readBytes() }
        assertArrayEquals(bundled, written.toByteArray())
    }

    @Test
    fun showMusicAsksForStorageThenListsTheAudio() {
        Robolectric.setupContentProvider(MediaProvider::class.java, "media")
        val asking = Robolectric.buildActivity(ShowMucsicActivity::class.java).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        // The request must list exactly this one permission and nothing else.
        assertArrayEquals(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions)

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // A second, separate instance is built after granting, so the listing comes from a start
        // that already holds the permission, not from a permission result callback.
        Robolectric.buildActivity(ShowMucsicActivity::class.java).setup()
        // The row's second, third and fourth values are joined with " - " and followed by a
        // newline; single() requires exactly one message under that tag.
        assertEquals("a.mp3 - Artist - Music/\n", ShadowLog.getLogsForTag("fdsfs").single().msg)
    }
}
