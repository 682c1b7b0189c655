/*
 * Lists the stickers placed on the video, showing each one's image, start time and end time. The
 * two callbacks come in through the constructor. Remove clicks reach onRemove through
 * StickerRemoveListener. The edit button gets a TrackClickListener built with the sticker and the
 * constant 2. Callers fill stickers themselves and must notify the adapter after changing it.
 */
package app.videopreview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.TrackClickListener
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R
import sticker.StickerItem
import util.TimeFormatter

class StickerAdapter(
    val onRemove: (StickerItem) -> Unit,
    val onEdit: (StickerItem) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This list is public and mutable. Changing it does not redraw anything by itself.
     */
    val stickers = ArrayList<StickerItem>()

    class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val emojiImage: AppCompatImageView = view.findViewById(R.id.iv_emoji)
        val startTimeText: AppCompatTextView = view.findViewById(R.id.tv_start_time)
        val endTimeText: AppCompatTextView = view.findViewById(R.id.tv_end_time)
        val removeButton: View = view.findViewById(R.id.btn_remove)
        val editButton: View = view.findViewById(R.id.btn_edit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_sticker_in_video, parent, false)
        return StickerViewHolder(view)
    }

    /**
     * Every position gets its own view type, so a holder is only ever reused for the same
     * position, and each new row inflates its own view.
     */
    override fun getItemViewType(position: Int) = position

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StickerViewHolder
        val sticker = stickers[position]

        Glide.with(holder.itemView.context)
            .load(sticker.imageUrl)
            .into(holder.emojiImage)

        // Both times go through TimeFormatter.formatTime, so start and end use the same format.
        val startTime = TimeFormatter.formatTime(sticker.startTime)
        holder.startTimeText.text = startTime

        val endTime = TimeFormatter.formatTime(sticker.endTime)
        holder.endTimeText.text = endTime

        // Removal reaches onRemove through StickerRemoveListener.
        holder.removeButton.setOnClickListener(StickerRemoveListener(this, sticker))

        holder.editButton.setOnClickListener(TrackClickListener(this, sticker, 2))
    }

    override fun getItemCount() = stickers.size
}
