/*
 * Routes a row click to one of four actions chosen by kind: 0 applies a font in FontAdapter, 1
 * opens a draft's options popup, 2 opens a music folder's track list, and any other value removes
 * an image from SelectedImageAdapter. Owner and payload are stored untyped and cast inside each
 * branch, so the caller must pair kind with the matching adapter and payload type or the cast
 * throws ClassCastException.
 */
package adapters

import android.os.Bundle
import android.widget.PopupMenu
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.studio.DraftMenuListener
import app.studio.DraftListAdapter
import app.videopreview.adapter.SelectedImageAdapter
import com.example.slide.model.Image
import com.example.slide.ui.select_music.model.Folder
import com.slideshow.photomusic.videomaker.R
import com.example.slide.database.entities.Draft
import musicfolder.FolderTracksFragment
import musicfolder.FolderSelector

class ClickDispatcher(
    private val owner: RecyclerView.Adapter<*>,
    private val payload: Any,
    private val kind: Int,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {

        when (kind) {

            // Font picked from the font list
            0 -> {
                val adapter = owner as FontAdapter
                val font = payload as String
                // The owner's callback runs first, then setCurrentFont moves the outline and
                // redraws every row.
                adapter.onFontSelected(font)
                adapter.setCurrentFont(font)
            }

            // Options menu of a draft
            1 -> {
                val adapter = owner as DraftListAdapter
                val draft = payload as Draft
                val popup = PopupMenu(v.context, v)
                popup.menuInflater.inflate(R.menu.draft_menu, popup.menu)

                // The listener gets the adapter and the draft this row was bound with.
                popup.setOnMenuItemClickListener(
                    DraftMenuListener(adapter, draft)
                )

                popup.show()
            }

            // Opens the contents of a music folder
            2 -> {
                val adapter = owner as FolderSelector
                val folder = payload as Folder

                // Replaces whatever sits in R.id.content of the hosting activity; adding the
                // transaction to the back stack lets Back return to the folder list.
                val transaction = adapter.host.requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(
                    R.id.content,
                    FolderTracksFragment().apply {
                        arguments = Bundle().apply {
                            // Folder must be Serializable for this call.
                            putSerializable("extra_folder", folder)
                        }
                    },
                    null,
                )
                transaction.addToBackStack(null)
                transaction.commit()
            }

            // Removes a selected image while more than two remain
            else -> {
                val adapter = owner as SelectedImageAdapter
                val image = payload as Image

                // At least two images must stay selected: with three, one is removed and two
                // remain; with two, only the toast is shown.
                if (adapter.images.size > 2) {
                    adapter.images.remove(image)
                    // The removed row's position is not tracked here, so the whole list is
                    // redrawn.
                    adapter.notifyDataSetChanged()
                    adapter.activity.updateUi(false)
                } else {
                    Toast.makeText(
                        adapter.activity,
                        adapter.activity.getString(R.string.requite_images),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        }
    }
}
