/*
 * Backs MediaStore video URIs in tests with one table in an in-memory database. query, update and
 * delete accept either the table URI or one ending in a row id, and where() narrows the latter to
 * that row. openFile turns a row's _data into a file descriptor, so code can insert a row and then
 * write the file that insert derived.
 */
package com.example.slide.ui.video

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore.Video.Media
import org.robolectric.Robolectric
import java.io.File

/**
 * MediaStore's video table for tests (authority "media"): rows in an in-memory database. Like the
 * real one, a row inserted with RELATIVE_PATH gets DATA = <external storage>/<relative path><name>
 * and a title from its name, and its file can be opened for writing.
 */
class FakeMediaStore : ContentProvider() {
    /**
     * Set in onCreate, which register() triggers through setupContentProvider before returning the
     * instance.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database that lives only as long as this provider.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, " +
                "title TEXT, relative_path TEXT, artist TEXT, duration INTEGER, date_added INTEGER, " +
                "date_modified INTEGER, datetaken INTEGER, _size INTEGER, mime_type TEXT, " +
                "bucket_display_name TEXT, is_pending INTEGER DEFAULT 0)"
        )
        return true
    }

    /** Adds a finished video row for [file], as My Studio would list it. */
    fun addVideo(file: File, title: String): Long = db.insert("video", null, ContentValues().apply {
        put(Media.DATA, file.absolutePath); put(Media.TITLE, title); put(Media.DISPLAY_NAME, file.name)
    })

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Copied so that filling in DATA and TITLE does not change the caller's values.
        val row = ContentValues(values)
        val name = row.getAsString(Media.DISPLAY_NAME)
        // An explicit DATA is kept. Otherwise the relative path is joined to the name with no
        // separator, so it must end in one: "Movies/Clips/" plus "a.mp4" gives
        // <external>/Movies/Clips/a.mp4.
        if (row.getAsString(Media.DATA) == null && row.getAsString(Media.RELATIVE_PATH) != null) {
            val file = File(Environment.getExternalStorageDirectory(), row.getAsString(Media.RELATIVE_PATH) + name)
            file.parentFile!!.mkdirs()
            row.put(Media.DATA, file.absolutePath)
        }
        // Only the last extension is dropped, so "a.b.mp4" becomes "a.b".
        if (row.getAsString(Media.TITLE) == null && name != null) row.put(Media.TITLE, name.substringBeforeLast('.'))
        return ContentUris.withAppendedId(uri, db.insert("video", null, row))
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        db.query("video", projection, where(uri, selection), args, null, null, sort)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int =
        db.update("video", values, where(uri, selection), args)

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int =
        db.delete("video", where(uri, selection), args)

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // The row must exist and have a path. use closes the cursor before the file is opened.
        val path = query(uri, arrayOf(Media.DATA), null, null, null).use { it.moveToFirst(); it.getString(0) }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun getType(uri: Uri): String = "video/mp4"

    private fun where(uri: Uri, selection: String?): String? {
        // For a table URI the last segment is not a number, so the caller's selection is used as
        // is. A URI ending in 7 gives "_id = 7 AND (sel)", and the parentheses keep an OR inside
        // sel from widening the match.
        val id = uri.lastPathSegment?.toLongOrNull() ?: return selection
        return if (selection == null) "_id = $id" else "_id = $id AND ($selection)"
    }

    companion object {
        /**
         * Registers under the "media" authority, so resolver calls to MediaStore video URIs reach
         * this instance.
         */
        fun register(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }
}
