/*
 * Wraps the Room draft table and each draft's folders on disk. The DAO comes from one process-wide
 * AppDatabase, built on first use under a lock with main-thread queries allowed. Saving sets the
 * image count and timestamps before the insert. Deleting removes the row first, then the draft's
 * music and image directories under filesDir.
 */
package app.draft

import android.content.Context
import androidx.room.Room
import app.draft.dao.DraftDao
import com.example.slide.database.entities.Draft
import app.logging.Logging
import com.example.slide.database.AppDatabase
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

class DraftRepository(val context: Context) {
    /**
     * Double-checked lock: the unlocked read skips the lock once the database exists, and the
     * second read inside the lock stops two threads from each building one.
     */
    val draftDao: DraftDao = (AppDatabase.instance ?: synchronized(AppDatabase) {
        AppDatabase.instance ?: Room.databaseBuilder(context, AppDatabase::class.java, "slide-database")
            .allowMainThreadQueries()
            .build()
            .also { AppDatabase.instance = it }
    }).draftDao()

    fun saveDraft(
        draft: Draft
    ): Long {

        draft.totalImage =  draft.images.size
        draft.createdAt = System.currentTimeMillis()
        draft.modifiedAt = System.currentTimeMillis()
        return draftDao.insertDraftReturnId(draft)
    }


    suspend fun getDraft(draftId:Long):List<Draft> = withContext(Dispatchers.IO){

        draftDao.getDraftById(draftId)
    }

    suspend fun deleteDraft(draftId: Long){

        draftDao.deleteDraftById(draftId)
        // mkdirs runs first, so each directory exists when deleteDirectory removes it.
        val dir = File(context.filesDir, "music_dir/$draftId")
        dir.mkdirs()
        FileUtils.deleteDirectory(dir)
        Logging.logging("Removing image temp dir")
        val dir2 = File(context.filesDir, "image_dir/$draftId")
        dir2.mkdirs()
        Logging.logging("Dir exist: ${dir2.exists()}")
        FileUtils.deleteDirectory(dir2)
    }

    suspend fun renameDraft(draftId: Long, title: String) = draftDao.renameDraft(draftId, title)

}
