/*
 * Lists the editor's chosen images as thumbnails that can be dragged to reorder them. images is
 * the same ArrayList object as activity.editor.images, so onItemMove reorders the editor's list
 * directly. Stable ids come from each image's id. A drag starts only when the touch lands inside
 * the swap handle. onDragStarted and onItemClear rebind every row, and onItemClear also calls
 * activity.setActive(false).
 */
package app.videopreview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import adapters.ClickDispatcher
import com.bumptech.glide.Glide
import com.example.slide.model.Image
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import draggable.DraggableAdapter
import draggableholder.DraggableViewHolder
import java.util.Collections

class SelectedImageAdapter(val activity: VideoCreateActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DraggableAdapter<SelectedImageAdapter.SelectedImageViewHolder> {

    /**
     * This is a reference, not a copy, so changes made by either side are seen by both.
     */
    var images: ArrayList<Image> = activity.editor.images

    init {
        // With stable ids, getItemId lets RecyclerView follow rows across reorders. This needs
        // each image id to be unique.
        setHasStableIds(true)
    }

    class SelectedImageViewHolder(view: View) : DraggableViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.btn_icon)
        val unselectedImage: AppCompatImageView = view.findViewById(R.id.image_unselected)
        val swapView: AppCompatImageView = view.findViewById(R.id.iv_swap)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_selected, parent, false)
        return SelectedImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SelectedImageViewHolder

        val image = images[position]

        val thumbUrl = images[position].url
        Glide
            .with(activity)
            .load(thumbUrl)
            .into(holder.iconView)

        val listener = ClickDispatcher(this, image, 3)
        holder.unselectedImage.setOnClickListener(listener)
    }

    override fun onItemSelected(holder: SelectedImageViewHolder) {
    }

    // a drag may only start on the swap handle
    override fun canStartDrag(holder: SelectedImageViewHolder, x: Int, y: Int): Boolean {
        val view = holder.swapView
        val width = view.width
        val height = view.height
        val viewX = view.left
        val viewY = view.top
        // left and top are relative to swapView's parent, so x and y must be in that parent's
        // coordinates. For example, a handle at left 200 with width 48 accepts x from 200 to 247.
        return x >= viewX && x < viewX + width && y >= viewY && y < viewY + height
    }

    override fun onDragStarted() {
        notifyDataSetChanged()
    }

    override fun getItemCount() = images.size

    override fun getItemId(position: Int) = images[position].id

    /**
     * The item moves one step at a time, so the others keep their order. Moving from 1 to 3 turns
     * [A,B,C,D] into [A,C,D,B]. Nothing is notified here; rows redraw in onItemClear.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (ii in fromPosition until toPosition) {
                Collections.swap(images, ii, ii + 1)
            }
        } else if (toPosition <= fromPosition) {
            // When the two positions are equal, this range is empty and nothing changes.
            for (ii in fromPosition downTo toPosition + 1) {
                Collections.swap(images, ii, ii - 1)
            }
        }
    }

    override fun onItemClear() {
        // All rows are rebound once the drag ends, so positions and click targets match the new
        // order.
        notifyDataSetChanged()

        activity.setActive(false)
    }
}
