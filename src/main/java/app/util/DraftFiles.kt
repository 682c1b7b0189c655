package app.util

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import java.io.File

/** A draft's image folder, filesDir/image_dir/<id> (made if absent). */
fun Context.draftDir(draftId: Long): File = File(filesDir, "image_dir/$draftId").apply { mkdirs() }

/** A draft's music folder, filesDir/music_dir/<id> (made if absent). */
fun Context.dataDir(draftId: Long): File = File(filesDir, "music_dir/$draftId").apply { mkdirs() }

/**
 * Files of drafts and exported videos.
 */
object DraftFiles {

    /**
     * Deletes an exported video: its file and its MediaStore row (by _ID). True when the row was
     * removed.
     */
    @JvmStatic
    fun deleteVideo(context: Context, videoId: Long): Boolean {
        val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId)
        context.contentResolver.query(uri, arrayOf(MediaStore.Video.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0)?.let { path -> File(path).delete() }
        }
        return context.contentResolver.delete(uri, null, null) > 0
    }

    /** Where a track cut for a draft is written: the draft's music folder, the track's file name, numbered if taken. */
    @JvmStatic
    fun getOutputPath(context: Context, trackUrl: String, draftId: Long): String =
        newFile(context.dataDir(draftId), File(trackUrl).name).absolutePath

    /** A file of dir that is not there yet: name, else name with " (1)", " (2)", ... before its extension. */
    @JvmStatic
    fun newFile(dir: File, name: String): File {
        val stem = File(name).nameWithoutExtension
        var file = File(dir, name)
        var n = 0
        while (file.exists()) file = File(dir, "$stem (${++n})" + name.substring(stem.length))
        return file
    }
}
