/*
 * Duplicates a draft on the IO dispatcher, then reloads the fragment's draft list back on the
 * caller's context. Any exception is logged and swallowed.
 */
package app.studio

import app.draft.duplicateDraft
import com.example.slide.database.entities.Draft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.logging.Logging

class DuplicateDraftJob(private val draft: Draft, private val fragment: DraftFragment)  {

    /** args: <suspend job: duplicate draft> */
    suspend fun run() {
        try {
            val id = draft.id
            val draftRepository = fragment.draftRepository
            // The duplication itself runs on the IO dispatcher
            withContext(Dispatchers.IO) { draftRepository.duplicateDraft(id) }
            // The reload waits until the duplication returns and is skipped if it throws.
            fragment.fetchDraft()
        } catch (e: Exception) {
            Logging.log(e)
        }
    }
}
