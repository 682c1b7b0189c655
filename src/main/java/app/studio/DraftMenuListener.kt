/*
 * Maps popup menu choices to the adapter's rename, copy or delete callback for one draft.
 */
package app.studio

import android.view.MenuItem
import android.widget.PopupMenu
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R

class DraftMenuListener(private val owner: DraftListAdapter, private val draft: Draft) : PopupMenu.OnMenuItemClickListener {

     override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_rename -> owner.onRename(draft)
            R.id.menu_copy -> owner.onCopy(draft)
            R.id.menu_delete -> owner.onDelete(draft)
        }
        // The click is reported as handled even when the id matches none of the three entries.
        return true
    }
}
