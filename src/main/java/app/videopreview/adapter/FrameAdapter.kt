/*
 * Shows the preset frames from FrameDefaults as a row of thumbnails and marks the row whose
 * position equals selectedIndex as selected. Each image is loaded with Glide against the
 * activity's lifecycle. A click on a row goes to a StickerFrameClickListener that is built with
 * the row's position, the constant 1, this adapter and the frame.
 */
package app.videopreview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import adapters.StickerFrameClickListener
import com.bumptech.glide.Glide
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import presets.FrameDefaults

class FrameAdapter(val activity: VideoCreateActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This value is only compared with positions during bind. Assigning it does not redraw any
     * rows, so the mark moves only after a notify call. It starts at 0, which marks the first
     * frame.
     */
    var selectedIndex: Int = 0

    val frames = FrameDefaults.frames

    class FrameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val frameImage: AppCompatImageView = view.findViewById(R.id.iv_item_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_frame_view, parent, false)
        return FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FrameViewHolder
        val frame = frames[position]

        Glide.with(activity).load(frame.url).into(holder.frameImage)
        // This is set on every bind, so a recycled row never keeps the selected mark from its
        // previous position.
        holder.frameImage.isSelected = (selectedIndex == position)

        holder.itemView.setOnClickListener(
            StickerFrameClickListener(position, 1, this, frame)
        )
    }

    override fun getItemCount() = frames.size
}
