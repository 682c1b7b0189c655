/*
 * Drives the image grid. setImages swaps in an album's list and updateSelectedCounts refreshes the
 * current one; both recompute each image's selection count from the selected list and then redraw
 * everything. Binding shows the thumbnail, shows the overlay and a two-digit count only for
 * selected images, and attaches a click listener built from the image and its position.
 */
package app.select.image

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.ColorOrImageClickListener
import com.example.slide.model.Image
import com.example.slide.ui.select_image.SelectActivity
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R
import java.util.Locale

class ImageAdapter(val activity: SelectActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setImages replaces this by reference, not by copy, so the adapter and the caller share one
     * list.
     */
    var images: ArrayList<Image> = ArrayList()

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.btn_icon)
        val countView = view.findViewById<TextView>(R.id.tv_count)
        val imageView = view.findViewById<View>(R.id.view_image)
        val colorView = view.findViewById<View>(R.id.view_color)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ImageViewHolder
        val item = images[position]
        Glide.with(activity)
            .load(item.url)
            .into(viewHolder.iconView)

        val isSelected = item.isSelected
        val colorView = viewHolder.colorView
        val countView = viewHolder.countView
        if (isSelected) {
            colorView.visibility = View.VISIBLE
            countView.visibility = View.VISIBLE
            // Pads to at least two digits using US digits: 3 becomes "03", 12 stays "12" and 123
            // prints as "123".
            val countText = "%02d".format(Locale.US, item.countNumber)
            countView.text = countText
        } else {
            countView.visibility = View.GONE
            colorView.visibility = View.GONE
        }

        val listener = ColorOrImageClickListener(
            owner = this,
            image = item,
            position = position
        )
        viewHolder.imageView.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_layout, parent, false)
        return ImageViewHolder(view)
    }

    /**
     * Each image's count is reset, then raised once for every entry in selectedImages with the
     * same id, so an image that appears twice in the selection is raised twice. The nested loops
     * compare every image against every selected entry.
     */
    fun setImages(images: ArrayList<Image>, selectedImages: ArrayList<Image>) {
        this.images = images
        for (item in images) {
            item.resetCount()
            for (selected in selectedImages) {
                if (item.id == selected.id) {
                    item.increaseSelectCount()
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Runs the same recount as setImages on the current list, for when the selection changes
     * without switching albums.
     */
    fun updateSelectedCounts(selectedImages: ArrayList<Image>) {
        for (item in images) {
            item.resetCount()
            for (selected in selectedImages) {
                if (item.id == selected.id) {
                    item.increaseSelectCount()
                }
            }
        }
        notifyDataSetChanged()
    }
}
