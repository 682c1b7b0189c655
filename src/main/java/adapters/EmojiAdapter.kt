/*
 * Lists the emoji images of one EmojiCategory. Each is loaded with Glide from a URL built from the
 * category path plus the tag at that position. Taps go through a MultiActionClickListener of type
 * 0, which may gate premium categories before handing the URL to iOnItemClicked.
 */
package adapters

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.example.slide.ui.edit_image.EditImageActivity
import com.slideshow.photomusic.videomaker.R
import app.model.EmojiCategory
import app.draft.ui.DisplayHelpers

class EmojiAdapter(
    val activity: EditImageActivity,
    var emojiSource: EmojiCategory
) : RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {

    init {
        setHasStableIds(true)
    }

    /**
     * Ids and view types both equal the position. Each row keeps a stable id, and a holder is
     * reused only for the same position.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun getItemViewType(position: Int): Int = position

    class EmojiViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val emojiButton = view.findViewById<View>(R.id.btn_emoji)
        val emojiImage = view.findViewById<ImageView>(R.id.iv_emoji)
    }

    /**
     * Must be assigned before the first tap, because the click path reads it and an unassigned
     * lateinit property throws.
     */
    lateinit var iOnItemClicked: OnEmojiClickListener


    override fun getItemCount(): Int = emojiSource.tags.count()

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val url = emojiSource.path + emojiSource.tags[position]

        Glide.with(activity).load(Uri.parse(url)).into(holder.emojiImage)
  holder.emojiButton.setOnClickListener(
          MultiActionClickListener(
      owner = this, payload = url, type = 0
    )
      )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val itemView = DisplayHelpers.inflateView(
            parent,
            "parent",
            R.layout.item_emoji_content,
            parent,
            false
        )
        return EmojiViewHolder(itemView)
    }

    // Interface for item click
    interface OnEmojiClickListener {
        fun onEmojiClicked(url: String)
    }
}
