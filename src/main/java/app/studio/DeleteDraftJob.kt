/*
 * Deletes a draft through the fragment's repository, shows a confirmation toast and reloads the
 * fragment's draft list, logging and swallowing any exception.
 */
package app.studio

import android.widget.Toast
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import app.logging.Logging

class DeleteDraftJob(
    private val draft: Draft,
    private val fragment: DraftFragment
) {

    /** args: <suspend job: delete draft by id> */
    suspend fun run() {
        // If the delete throws, the toast and the reload are both skipped.
        try {
            fragment.draftRepository.deleteDraft(draft.id)
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.your_draft_has_been_deleted), Toast.LENGTH_SHORT).show()
            fragment.fetchDraft()
        } catch (e: Exception) {
            Logging.log(e)
        }
    }
}
