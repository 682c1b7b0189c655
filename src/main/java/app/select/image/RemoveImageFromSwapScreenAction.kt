/*
 * Handles removing an image on the swap screen by saving the activity's current selection.
 */
package app.select.image

import com.example.slide.ui.select_image.SelectActivity

class RemoveImageFromSwapScreenAction(private val activity: SelectActivity) {
    suspend fun run() {
        activity.saveSelection()
    }
}
