/*
 * Binds drafts to item_video rows, showing the first image as a thumbnail and the title as text. A
 * tap on the row goes through DraftClickListener to onItemClick, and the more button gets a
 * ClickDispatcher built from the adapter and the draft.
 */
package app.studio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.ClickDispatcher
import app.base.ItemListAdapter
import app.draft.ui.DisplayHelpers
import com.example.slide.database.entities.Draft
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

class DraftListAdapter(
    val onItemClick: (Draft) -> Unit,
    val onRename: (Draft) -> Unit,
    val onCopy: (Draft) -> Unit,
    val onDelete: (Draft) -> Unit
) : ItemListAdapter<Draft>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DisplayHelpers.inflateView(parent, "parent", R.layout.item_video, parent, false)
        return VideoViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates VideoViewHolder instances.
        val holder: RecyclerView.ViewHolder = holder as VideoViewHolder
        val draft = items[position]
        val view = holder.itemView

        // Only the first image is used, and a draft with no images skips the thumbnail load.
        if (draft.images.isNotEmpty()) {
            Glide.with(view)
                .load(draft.images[0].url)
                .into(view.findViewById<ImageView>(R.id.iv_thumb))
        }

        (view.findViewById<View>(R.id.tv_duration) as TextView).setText(draft.title)

        // Each bind sets a new listener, so a recycled row reports the draft now at its position.
        view.setOnClickListener(DraftClickListener(this, draft))

        view.findViewById<View>(R.id.btn_more).setOnClickListener(ClickDispatcher(this, draft, 1))
    }

    inner class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
