/*
 * Duplicates a draft on the IO dispatcher, then reloads the dialog's draft list back on the
 * caller's context. Exceptions are logged and stop the reload.
 */
package app.draft.ui

import com.example.slide.database.entities.Draft
import app.logging.Logging
import app.draft.duplicateDraft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DuplicateDraftTask(
    private val draft: Draft,
    private val dialog: CreateVideoDialog
) {
    suspend fun run() {
        try {
            // The id and repository are read before switching threads, so the IO block touches no
            // dialog state.
            val draftId = draft.id
            val repository = dialog.draftRepository
            withContext(Dispatchers.IO) {
                repository.duplicateDraft(draftId)
            }
            dialog.reloadDrafts()
        } catch (e: Exception) {
            Logging.logError(e)
        }
    }
}
