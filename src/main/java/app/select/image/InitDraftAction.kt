package app.select.image

import app.logging.Logging
import com.example.slide.ui.select_image.SelectActivity
import java.io.File

class InitDraftAction(val activity: SelectActivity) {
    suspend fun run() {
        val id = activity.draftRepository.saveDraft(activity.draft)
        // Reload by the inserted id. Throws if that lookup returns an empty list.
        activity.draft = activity.draftRepository.getDraft(id)[0]
        Logging.log("InsertedId: $id")
        // One image folder per draft, named after the inserted id
        File(activity.getFilesDir(), "image_dir/$id").mkdirs()
    }
}
