/*
 * Binds each Draft to a list row that shows its first image, title and formatted total duration.
 * Taps on the row and on its menu button go to listeners built from this adapter and the draft.
 */
package app.draft.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.ItemListAdapter
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R
import com.example.slide.database.entities.Draft
import util.TimeFormatter

class DraftAdapter(
    val onItemClick: (Draft) -> Unit,
    val onRenameClick: (Draft) -> Unit,
    val onDuplicateClick: (Draft) -> Unit,
    val onDeleteClick: (Draft) -> Unit
) : ItemListAdapter<Draft>() {

    inner class DraftViewHolder(view: View) : RecyclerView.ViewHolder(view)
    /**
     * Passing parent as root with attach false gives the row the parent's layout params and leaves
     * adding the row to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DisplayHelpers.inflateView(parent, "parent", R.layout.item_draft, parent, false)
        return DraftViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val draft = items[position]
        val itemView = holder.itemView

        // Only the first image is loaded as the thumbnail, and a draft with no images skips the
        // load entirely.
        if (draft.images.isNotEmpty()) {
            Glide.with(itemView)
                .load(draft.images[0].url)
                .into(itemView.findViewById<ImageView>(R.id.imgPhotoDraft))
        }

        val tvTitle = itemView.findViewById<TextView>(R.id.tvDraftTitle)
        tvTitle.text = draft.title

        val textView = itemView.findViewById<TextView>(R.id.tvTotalDuration)
        textView.text = TimeFormatter.formatTime(draft.totalDuration)

        itemView.setOnClickListener(SelectImageClickListener(this, draft, 0))

        val imageView = itemView.findViewById<View>(R.id.btnMore)
        // The menu listener captures the position at bind time, so it refers to where the row sat
        // when it was last bound.
        imageView.setOnClickListener(DraftMenuClickListener(position, 0, this, draft))
    }
}
