/*
 * Shared Robolectric support for the music picker tests. FakeMedia answers media queries from rows
 * that tests put in a static table map. MusicTest.reset clears those rows, installs a new
 * TrackLoader, registers the provider under "media" and grants the audio permission, so it must
 * run before a test adds rows or launches the picker. The other helpers write files on the
 * emulated external storage, build WAV files whose bytes give their own position, launch the
 * picker with a draft, run the main looper until a condition holds, and force a RecyclerView to
 * lay out its rows.
 */
package com.example.slide.ui.select_music

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.music2.TrackLoader
import com.example.slide.database.entities.Draft
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** The device's audio as the media store gives it: rows the tests make, by table. */
class FakeMedia : ContentProvider() {
    override fun onCreate() = true
    /**
     * The table is the URI's last path segment, and an unknown table yields an empty cursor.
     * Selection and sort arguments are ignored. For "media" alone, the code keeps rows longer than
     * 1000 ms and sorts them by title, so a 1000 ms track is left out while a 1001 ms one stays.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val table = uri.pathSegments.last()
        var rows = rows[table].orEmpty()
        if (table == "media") rows = rows.filter { (it["duration"] as Int) > 1000 }.sortedBy { it["title"] as String }
        // The projection must not be null. Each requested column is looked up by name in the row
        // map, so a column the row lacks comes back as a null cell.
        val cursor = MatrixCursor(projection!!)
        rows.forEach { row -> cursor.addRow(projection.map { row[it] }) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        /**
         * Keyed by table name and shared by every test in the process, which is why reset clears
         * it first.
         */
        val rows = HashMap<String, MutableList<Map<String, Any?>>>()

        /**
         * album_art is always null here; a row with a cover has to be added to the "albums" list
         * directly.
         */
        fun album(id: Long, name: String, artist: String) = rows.getOrPut("albums") { ArrayList() }
            .add(mapOf("_id" to id, "artist" to artist, "album" to name, "album_art" to null, "numsongs" to 1))

        fun artist(id: Long, name: String, tracks: Int) = rows.getOrPut("artists") { ArrayList() }
            .add(mapOf("_id" to id, "artist" to name, "number_of_tracks" to tracks, "number_of_albums" to 1))

        /**
         * The album name is derived from the id (album 1 becomes "A1"). artist_id is fixed at 1.
         * The duration given here, not the file's real length, is what the media query filters on.
         */
        fun track(id: Int, title: String, artist: String, albumId: Long, file: File, durationMs: Int) =
            rows.getOrPut("media") { ArrayList() }.add(
                mapOf(
                    "_id" to id, "title" to title, "album" to "A$albumId", "album_id" to albumId, "artist" to artist,
                    "_data" to file.absolutePath, "date_added" to 0L, "duration" to durationMs, "artist_id" to 1,
                    "is_music" to 1,
                )
            )
    }
}

object MusicTest {
    val app get() = RuntimeEnvironment.getApplication()

    /** A fresh loader and media store (the loader is a process-wide singleton), and the read permission. */
    fun reset() {
        FakeMedia.rows.clear()
        // Without a new instance, tracks scanned for an earlier test would remain in the loader.
        TrackLoader.instance = TrackLoader(app)
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
    }

    /**
     * Only the parent folders are created; the caller writes the file.
     */
    fun music(name: String) = File(Environment.getExternalStorageDirectory(), name).apply { parentFile!!.mkdirs() }

    /** 8-bit mono PCM at 8 kHz: one byte a frame, each frame holding its index (mod 256). */
    fun wav(file: File, seconds: Int): File {
        // One byte per frame at 8000 Hz, so seconds × 8000 is also the data size. For 2 s that is
        // 16000 data bytes and a RIFF size of 36 + 16000. The fmt fields are PCM, one channel,
        // 8000 Hz, 8000 bytes/s, block align 1 and 8 bits.
        val frames = seconds * 8000
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + frames).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8)
            .put("data".toByteArray()).putInt(frames).array()
        // Data starts at byte 44, and frame i holds i.toByte(). A cut can therefore be checked by
        // comparing byte ranges at 44 + second × 8000.
        file.writeBytes(header + ByteArray(frames) { it.toByte() })
        return file
    }

    /**
     * A draft with the given id; every other field is empty or zero.
     */
    fun draft(id: Long) = Draft(id, "d", 0, ArrayList(), 0, ArrayList(), null, 0, ArrayList(), ArrayList(), 0, 0)

    /** The picker as the video editor starts it (for result 104). */
    fun launch(draftId: Long = 7): ActivityController<SelectMusicActivity> {
        val intent = Intent(app, SelectMusicActivity::class.java).putExtra("EXTRA_DRAFT", draft(draftId))
        // setup() drives the activity through create, start and resume, so the picker's start-up
        // work has already been queued when this returns.
        return Robolectric.buildActivity(SelectMusicActivity::class.java, intent).setup()
    }

    /** Runs the main thread's tasks until the condition holds (background work finishes meanwhile). */
    fun idleUntil(condition: () -> Boolean) {
        // Five-second deadline. The 10 ms sleep between looper passes lets background threads post
        // their results. A timeout throws IllegalStateException("timed out") from check.
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Lays the list out so that its rows exist, and gives the row at position. */
    fun row(list: RecyclerView, position: Int): View {
        // The list is given an exact 480 × 2000 size. A position that doesn't fit in that height
        // gets no view holder, and the !! then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
