package util

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import java.io.File

/**
 * Files of the app's videos.
 */
object DraftFiles {

    /**
     * Deletes the video with MediaStore id [id]: its file and its MediaStore row. True when the
     * row was deleted.
     */
    fun deleteVideo(context: Context, id: Long): Boolean {
        val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
        var path: String? = null
        context.contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) path = it.getString(0)
        }
        val deleted = context.contentResolver.delete(uri, null, null) > 0
        path?.let { File(it).delete() }
        return deleted
    }
}
