/*
 * Answers MediaStore image queries under the "media" authority from a static list that tests fill.
 * register clears that list and installs the provider. add writes a 2x2 PNG to disk and appends
 * its row. query copies the requested columns out of each row, newest first when asked for
 * DATE_ADDED descending. Because rows lives in the companion, every instance and every test shares
 * it, so each test must call register before add.
 */
package com.example.slide.ui.select_image

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's photos for the picker's tests: a MediaStore provider (authority "media") over
 * rows the test adds, each with a small image file the test writes.
 */
class DeviceImages : ContentProvider() {

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        // A null projection yields a cursor with only the _ID column.
        val columns = projection ?: arrayOf(MediaStore.Images.Media._ID)
        val cursor = MatrixCursor(columns)
        // Only this exact sort string reorders; any other sortOrder, including null, returns rows
        // in the order they were added.
        val sorted = if (sortOrder == MediaStore.Images.Media.DATE_ADDED + " DESC") {
            rows.sortedByDescending { it[MediaStore.Images.Media.DATE_ADDED] as Long }
        } else rows
        // A requested column missing from a row comes out as null, since Map lookup returns null
        // for an absent key.
        for (row in sorted) cursor.addRow(columns.map { row[it] })
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    companion object {
        val rows = ArrayList<Map<String, Any?>>()

        fun register() {
            rows.clear()
            Robolectric.setupContentProvider(DeviceImages::class.java, "media")
        }

        /** Adds a photo in folder [bucket] taken at [date]; returns its path. */
        fun add(dir: File, name: String, bucket: String, date: Long): String {
            val file = File(dir, name)
            // Each file holds real 2x2 PNG data whatever the extension in name, so the ".jpg" and
            // ".gif" files are PNGs too.
            file.outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // Ids run 1, 2, 3 in the order add is called, because rows.size is read before the row
            // is appended; the bucket id is the folder name prefixed, for example "Camera" gives
            // "id-Camera".
            rows.add(mapOf(
                MediaStore.Images.Media._ID to rows.size + 1L,
                MediaStore.Images.Media.DISPLAY_NAME to name,
                MediaStore.Images.Media.DATA to file.path,
                MediaStore.Images.ImageColumns.BUCKET_ID to "id-$bucket",
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME to bucket,
                MediaStore.Images.Media.DATE_ADDED to date,
            ))
            return file.path
        }
    }
}
