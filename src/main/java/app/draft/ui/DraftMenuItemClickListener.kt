/*
 * Turns a popup-menu choice on a draft into the DraftAdapter's rename, duplicate or delete
 * callback. Each callback gets the draft captured when the listener was built.
 */
package app.draft.ui

import android.view.MenuItem
import android.widget.PopupMenu
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R

class DraftMenuItemClickListener(
    val owner: DraftAdapter,
    val draft: Draft,
) : PopupMenu.OnMenuItemClickListener {

    // Passes the chosen draft action to the adapter's callbacks
    private fun handleMenuItem(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.menu_rename -> owner.onRenameClick(draft)
            R.id.menu_copy -> owner.onDuplicateClick(draft)
            R.id.menu_delete -> owner.onDeleteClick(draft)
            else -> Unit
        }
        // Returns true for every item, including ids that do nothing, so each click counts as
        // handled.
        return true
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean = handleMenuItem(menuItem)
}
