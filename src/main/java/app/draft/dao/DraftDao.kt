/*
 * Declares the draft storage operations: blocking saves, one of which returns the row id, and
 * suspending lookups, counts, renames and deletes, with the multi-image reads kept apart from the
 * cleanup of drafts with few images.
 */
package app.draft.dao

import com.example.slide.database.entities.Draft

interface DraftDao {

    fun saveDraft(draft: Draft)

    fun insertDraftReturnId(draft: Draft): Long



    suspend fun getDraftById(id: Long): List<Draft>



    suspend fun deleteDraftById(id: Long)

    suspend fun renameDraft(id: Long, title: String)


    suspend fun isTitleTaken(title: String?): Boolean?


    suspend fun getMultiImageDrafts(): List<Draft>

    suspend fun getRecentMultiImageDrafts(limit: Int): List<Draft>


    suspend fun countMultiImageDrafts(): Int?



    suspend fun deleteDraftsWithFewImages()

}
