/*
 * Finishes the swap screen by asking the select activity to save its selection.
 */
package app.select.image

import com.example.slide.ui.select_image.SelectActivity

class DoneSwapImagesAction(private val activity: SelectActivity) {
    suspend fun run() {
        activity.saveSelection()
    }
}
