/*
 * When a folder is tapped, shows that album's images in the grid and marks the ones already
 * selected.
 */
package app.select.image

import android.view.View

class FolderClickListener(
    val adapter: FolderAdapter,
    val position: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.fragment.apply {
            // position indexes selection().albums, so that list must keep the same order as the
            // adapter's folders.
            imagesAdapter.setImages(
                images = selection().albums[position].images,
                selectedImages = selection().selectedImages
            )
            adapter.notifyDataSetChanged()
        }
    }
}
