/*
 * Runs as a suspend block in a coroutine scope. It renames the draft through the dialog's
 * repository on the IO dispatcher, then notifies the CreateVideoDialog.
 */
package app.draft.ui

import android.app.AlertDialog
import app.logging.Logging
import com.example.slide.database.entities.Draft
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RenameDraftCoroutine(
    val outer: CreateVideoDialog,
    val newName: String,
    val draft: Draft,
    val dialog: AlertDialog,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val repository = outer.draftRepository
            // The rename itself runs on the IO dispatcher
            withContext(Dispatchers.IO) { repository.renameDraft(draft.id, newName) }
            // Runs back on the caller's context after withContext returns, and only if the rename
            // did not throw.
            outer.onDraftRenamed()
        } catch (e: Exception) {
            // Any exception from the rename or the callback is logged and not rethrown.
            Logging.log(e)
        } finally {
            // The dialog is dismissed on both success and failure.
            dialog.dismiss()
        }
    }
}
