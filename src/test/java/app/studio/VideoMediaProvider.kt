/*
 * Keeps video rows in memory as _ID to path and answers queries, deletes and updates against them,
 * while insert and getType return null.
 */
package app.studio

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore

/** Plays MediaStore's "media" authority for video rows the test makes: _ID to file path. */
class VideoMediaProvider : ContentProvider() {
    /**
     * Insertion-ordered, so an unfiltered query returns the rows in the order the test added them.
     */
    val rows = LinkedHashMap<Long, String>()

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(projection ?: arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA))
        // An id that is missing or not a number becomes -1, which matches every row. A URI ending
        // in /5 matches only row 5.
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1)
        for ((rowId, path) in rows) if (id < 0 || id == rowId) {
            // Each requested column gets the path when it is DATA and the row id otherwise.
            cursor.addRow(cursor.columnNames.map { if (it == MediaStore.Video.Media.DATA) path else rowId })
        }
        return cursor
    }

    /**
     * Returns 1 when the id parsed from the URI was present and removed, and 0 otherwise.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        if (rows.remove(ContentUris.parseId(uri)) != null) 1 else 0

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /** Takes a new path for the row whose _ID is the one argument. */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?): Int {
        // The URI and selection text are ignored. The first selection argument is read as the _ID,
        // and an existing row is overwritten.
        rows[args!![0].toLong()] = values!!.getAsString(MediaStore.Video.Media.DATA)
        return 1
    }
}
