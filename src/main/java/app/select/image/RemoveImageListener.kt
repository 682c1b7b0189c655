/*
 * When a remove button is tapped, removes that entry from the selection and refreshes the selected
 * strip, the counter and the grid counts.
 */
package app.select.image

import android.view.View

class RemoveImageListener(
    val adapter: SelectedImageAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.fragment.apply {
            // The position was captured at bind time, so this check skips the removal if the list
            // has since shrunk below it.
            if (position in selection().selectedImages.indices) {
                selection().selectedImages.removeAt(position)
            }
            selectedAdapter().notifyDataSetChanged()
            updateCount(selectedAdapter().itemCount)

            // Recomputed last, after the removal, so the grid counts reflect the shortened
            // selection.
            imagesAdapter.updateSelectedCounts(selection().selectedImages)
        }
    }
}
