package com.example.slide.ui.video.video_export

import android.widget.Toast
import app.draft.DraftRepository
import com.slideshow.photomusic.videomaker.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes the exported draft (its row and its image and music folders), then closes the dialog.
 * The exported video stays.
 */
class DiscardDraftAction(
    val dialog: SaveDraftAfterExportDialog,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val context = dialog.requireContext()
        dialog.draft?.let { DraftRepository(context).deleteDraft(it.id) }
        Toast.makeText(context, R.string.draft_discarded, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
