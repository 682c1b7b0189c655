/*
 * Casts the fragment's host activity to SelectActivity and has it refresh its selected images.
 */
package app.select.image

import com.example.slide.ui.select_image.SelectActivity

suspend fun dataChanged(swapsFragment: SwapsFragment) {
    val activity = swapsFragment.requireActivity() as SelectActivity
    activity.updateSelectedImages()
}
