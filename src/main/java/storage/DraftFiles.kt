package storage

import android.content.Context
import java.io.File

/** Files a draft keeps in app storage. */
object DraftFiles {
    /**
     * A new path in the draft's music folder (files/music_dir/<draftId>) for a file made from the
     * audio file at url: its name with the time appended, and its extension.
     */
    @JvmStatic
    fun getOutputPath(context: Context, url: String, draftId: Long): String {
        val dir = File(context.filesDir, "music_dir/$draftId")
        dir.mkdirs()
        val source = File(url)
        val extension = if (source.extension.isEmpty()) "" else "." + source.extension
        return File(dir, source.nameWithoutExtension + "_" + System.currentTimeMillis() + extension).absolutePath
    }
}
