/*
 * Shows a fixed list of emoji categories in a RecyclerView row. Each row's icon is loaded with
 * Glide from the category's path joined to its first tag. The selection marker is visible only on
 * the row at selectedPosition. Each row's click handler receives this adapter, so it can reach
 * selectedPosition and listener, which are both public.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.model.EmojiCategory
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

/**
 * The sticker tool's row of emoji categories, each shown by its first emoji. A tap selects the
 * category and tells the listener.
 */
class EmojiCategoryAdapter(
    private val items: List<EmojiCategory>,
) : RecyclerView.Adapter<EmojiCategoryAdapter.CategoryViewHolder>() {

    var listener: OnCategorySelectedListener? = null

    /**
     * Index into items whose marker is visible, starting on the first category. Assigning it does
     * not redraw any rows by itself.
     */
    var selectedPosition = 0

    interface OnCategorySelectedListener {
        fun onCategorySelected(category: EmojiCategory)
    }

    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_category)
        val selected: View = view.findViewById(R.id.view_selected)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
        CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_emoji_category, parent, false))

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = items[position]
        // A category with no tags loads no image. The path and tag are joined as plain strings:
        // path "a/" with tag "x.png" gives "a/x.png".
        item.tags.firstOrNull()?.let { Glide.with(holder.icon).load(Uri.parse(item.path + it)).into(holder.icon) }
        holder.selected.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
        // Each bind makes a new handler that holds this row's position and item, along with the
        // fixed 0 and this adapter.
        holder.itemView.setOnClickListener(StickerFrameClickListener(position, 0, this, item))
    }
}
