/*
 * Handles a click for two kinds of list rows, with the behaviour chosen by the kind code fixed at
 * construction. Kind 0 treats owner and payload as a DraftAdapter and a Draft and pops up the
 * draft menu. Any other kind treats them as a SwapAdapter and an Image and starts the image
 * editor. The casts are unchecked, so a kind that does not match the owner and payload throws
 * ClassCastException on click.
 */
package app.draft.ui

import android.content.Intent
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.ads.InterstitialAdManager
import com.example.slide.database.entities.Draft
import app.select.image.StartActivityForResultAction
import app.select.image.SwapAdapter
import com.example.slide.model.Image
import com.example.slide.ui.edit_image.EditImageActivity
import com.slideshow.photomusic.videomaker.R

class DraftMenuClickListener(
    val position: Int,
    val kind: Int,
    val owner: RecyclerView.Adapter<*>,
    val payload: Any,
) : View.OnClickListener {

    // Kind 0: the overflow menu of a draft row
    private fun onDraftMenuClick(view: View) {
        val adapter = owner as DraftAdapter
        val draft = payload as Draft
        val menu = PopupMenu(view.context, view)
        menu.menuInflater.inflate(R.menu.draft_menu, menu.menu)
        // The item listener keeps this adapter and draft, so the chosen action applies to the row
        // that was clicked.
        menu.setOnMenuItemClickListener(DraftMenuItemClickListener(adapter, draft))
        menu.show()
    }

    // Other kinds: open the image editor for the image at this position
    private fun onEditImageClick() {
        val adapter = owner as SwapAdapter
        val url = payload as Image
        val imageUrl = url.url
        val hostActivity = adapter.activity
        // The clicked position is recorded on the host activity before the editor is launched.
        hostActivity.editPosition = position

        val draft = hostActivity.draft
        val intent = Intent(hostActivity, EditImageActivity::class.java)
        // The image url goes under the "images" extra and the host activity's current draft goes
        // under "draft".
        intent.putExtra("images", imageUrl)
        intent.putExtra("draft", draft)
        // The start is wrapped in StartActivityForResultAction and handed to showAd rather than
        // started directly.
        InterstitialAdManager.showAd(hostActivity, StartActivityForResultAction(hostActivity, intent))
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> onDraftMenuClick(view)
            else -> onEditImageClick()
        }
    }
}
