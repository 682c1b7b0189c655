/*
 * Backs a reorderable list of image rows, showing each image as a 200×200 thumbnail over a blurred
 * copy with a 1-based number and edit, zoom and remove buttons. The drag library asks
 * onCheckCanStartDrag whether a touch may start a drag. It then calls onItemDragStarted,
 * onMoveItem for each step and onItemDragFinished. Moves are applied to the activity's
 * selectedImages list, while rows are bound from the images list passed in. Both drag start and
 * drag finish rebind every row, so the highlight follows the dragged item.
 */
package app.select.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.draft.ui.DraftMenuClickListener
import app.draft.ui.SelectImageClickListener
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import jp.wasabeef.glide.transformations.BlurTransformation
import com.example.slide.model.Image
import com.example.slide.ui.select_image.SelectActivity
import com.slideshow.photomusic.videomaker.R
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemConstants
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder

class SwapAdapter(val activity: SelectActivity, val images: ArrayList<Image>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DraggableItemAdapter<SwapAdapter.SwapViewHolder>{
    var selectedItemView: FrameLayout? = null

    init {
        // Stable ids let the drag library follow a row while it moves; the uniqueId values from
        // getItemId must be distinct across rows for this to hold.
        setHasStableIds(true)
    }

    /**
     * Removes the image at fromPosition, then reinserts it at toPosition; moving 0→2 in [A,B,C]
     * gives [B,C,A]. It also sets forVideoResult on the current SwapsFragment, if there is one.
     */
    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        val image: Image = activity.selectedImages.removeAt(fromPosition)
        activity.selectedImages.add(toPosition, image)
        (activity.getCurrentFragment() as SwapsFragment?)?.forVideoResult = true
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun getItemId(position: Int): Long {
        return images[position].uniqueId.toLong()
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int, result: Boolean) {
        // Launches ReloadSwapsJob on the activity's lifecycle scope, then rebinds all rows so
        // their drag-state backgrounds are redrawn.
        activity.lifecycleScope.launchWhenCreated(ReloadSwapsJob(this, null))
        notifyDataSetChanged()
    }

    /**
     * Records this row's root view even when the drag is refused.
     */
    override fun onCheckCanStartDrag(holder: SwapViewHolder, position: Int, x: Int, y: Int): Boolean {
        selectedItemView = holder.rootView
        val iv = holder.swapIcon
        val w = iv.width
        val h = iv.height
        val l = iv.left
        val t = iv.top
        // Uses half-open bounds relative to the row: with left 10 and width 40, x values 10 to 49
        // pass and 50 fails. A drag starts only from inside the swap icon.
        val inSpans = x >= l && x < l + w
        val inView = y >= t && y < t + h
        return inSpans && inView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SwapViewHolder
        val image = images[position]
        val imgUri = image.url
        Glide.with(activity).load(imgUri).apply(
            RequestOptions().override(200, 200)
        ).into(holder.imageDisplay)


        Glide.with(activity).load(imgUri).apply(
            RequestOptions().transform(BlurTransformation(3))
        ).into(holder.imageBlur)
        // The number shown is 1-based, so position 0 shows "1".
        holder.numberButton.text = (position + 1).toString()
        holder.zoomButton.setOnClickListener(SelectImageClickListener(this, image, 1))
        holder.editButton.setOnClickListener(DraftMenuClickListener(position, 1, this , image))
        holder.removeButton.setOnClickListener(SwapClickListener(this, image, 0))
        // Bit 2 of the drag state selects the highlighted background
        if (holder.dragState.flags and DraggableItemConstants.STATE_FLAG_IS_UPDATED != 0) {
            // The background changes only when the drag state is flagged as updated; otherwise the
            // row keeps its current color.
            val isSelected: Boolean = holder.dragState.flags and DraggableItemConstants.STATE_FLAG_IS_ACTIVE != 0
            val rv = holder.rootView
            if (isSelected) {
                rv.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorItemSelected))
            } else {
                rv.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorBG))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_swaps_layout, parent, false)
        return SwapViewHolder(itemView)
    }

    /**
     * Returning null puts no range limit on where a row can be dragged.
     */
    override fun onGetItemDraggableRange(holder: SwapViewHolder, position: Int): ItemDraggableRange? {
        return null
    }

    /**
     * Every drop position is accepted.
     */
    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean = true

    override fun onItemDragStarted(position: Int) {
        // Rebinds all rows so the dragged row's state flags can set its highlight.
        notifyDataSetChanged()
    }


    class SwapViewHolder(v: View) : AbstractDraggableItemViewHolder(v) {
        val numberButton: Button = v.findViewById(R.id.button_stt)
        val swapIcon: ImageView = v.findViewById(R.id.iv_swap)
        val editButton: View = v.findViewById(R.id.btn_edit)
        val zoomButton: View = v.findViewById(R.id.btn_zoom)
        val imageDisplay: ImageView = v.findViewById(R.id.iv_image_display)
        val imageBlur: AppCompatImageView = v.findViewById(R.id.image_blur)
        val removeButton: View = v.findViewById(R.id.btn_remove)
        val rootView: FrameLayout = v.findViewById(R.id.item_root_view)
    }

}
