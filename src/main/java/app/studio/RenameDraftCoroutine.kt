/*
 * Renames a draft on the IO dispatcher and then reloads the fragment's list. Any exception is
 * logged rather than thrown, and the finally block dismisses the dialog whether or not the rename
 * succeeded.
 */
package app.studio

import android.app.AlertDialog
import app.logging.Logging
import com.example.slide.database.entities.Draft
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun renameDraftCoroutine(
    fragment: DraftFragment,
    videoName: String,
    draft: Draft,
    dialog: AlertDialog,
) {
    try {
        val repository = fragment.draftRepository
        withContext(Dispatchers.IO) {
            repository.renameDraft(draft.id, videoName)
        }
        fragment.fetchDraft()
    } catch (e: Exception) {
        Logging.log(e)
    } finally {
        dialog.dismiss()
    }
}
