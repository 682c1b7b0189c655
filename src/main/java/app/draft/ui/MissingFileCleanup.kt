/*
 * Drops from the dialog's draft every image whose file is gone and every music crop whose track
 * file is gone, then saves the draft through the dialog's repository; any exception is logged and
 * swallowed.
 */
package app.draft.ui

import com.example.slide.model.Image
import com.example.slide.music_engine.CropMusic
import app.logging.Logging
import java.io.File

internal class MissingFileCleanup(
    private val dialog: MissingImageDialog
) {
    suspend fun cleanUp() {
        try {
            val draft = dialog.draft
            // Missing entries are gathered first and removed afterwards, so the lists are not
            // changed while they are being iterated.
            val missingImages = ArrayList<Image>()
            for (element in draft.images) {
                if (!File(element.url).exists()) {
                    missingImages.add(element)
                }
            }
            val missingTracks = ArrayList<CropMusic>()
            for (element in draft.cropMusic) {
                // A crop with no track or no track url is kept.
                val audioUrl = element.track?.url
                if (audioUrl != null && !File(audioUrl).exists()) {
                    missingTracks.add(element)
                }
            }
            draft.images.removeAll(missingImages)
            draft.cropMusic.removeAll(missingTracks)
            dialog.draftRepository.saveDraft(draft)
        } catch (throwable: Exception) {
            Logging.logError(throwable)
        }
    }
}
