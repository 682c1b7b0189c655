/*
 * Completes image selection by asking the select activity to save its current selection.
 */
package app.select.image

import com.example.slide.ui.select_image.SelectActivity

class DoneSelectImagesAction(private val activity: SelectActivity) {
    suspend fun run() {
        activity.saveSelection()
    }
}
