/*
 * Deletes a draft by id through the dialog's repository, then shows a confirmation toast and
 * reloads the draft list. An exception from any step is logged and swallowed, so a failed delete
 * shows no toast and triggers no reload.
 */
package app.draft.ui

import android.widget.Toast
import com.example.slide.database.entities.Draft
import app.logging.Logging
import com.slideshow.photomusic.videomaker.R

class DeleteDraftTask(
    private val dialog: CreateVideoDialog,
    private val draft: Draft
) {
    suspend fun run() {
        try {
            dialog.draftRepository.deleteDraft(draft.id)
            Toast.makeText(
                dialog.requireContext(),
                dialog.getString(R.string.your_draft_has_been_deleted),
                Toast.LENGTH_SHORT
            ).show()
            dialog.reloadDrafts()
        } catch (e: Exception) {
            Logging.logError(e)
        }
    }
}
