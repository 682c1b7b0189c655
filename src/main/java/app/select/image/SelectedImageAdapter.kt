/*
 * Shows the selected images as a strip of thumbnails. Each has a remove button whose
 * RemoveImageListener carries the row's position back to the owning SelectFragment.
 */
package app.select.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.model.Image
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

/**
 * The adapter holds images by reference and reads its size and entries directly, so whoever
 * changes the list must call notifyDataSetChanged.
 */
class SelectedImageAdapter(
    val images: ArrayList<Image>,
    val context: Context,
    val fragment: SelectFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class SelectedImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView = view.findViewById<ImageView>(R.id.btn_icon)
        val removeView = view.findViewById<View>(R.id.btn_remove_image)
    }

    override fun getItemCount(): Int {
        return images.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectedImageViewHolder
        Glide.with(context)
            .load(images[position].url)
            .into(viewHolder.iconView)

        // Handle remove.
        val listener = RemoveImageListener(
            adapter = this,
            position = position
        )
        viewHolder.removeView.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_selected_layout, parent, false)
        return SelectedImageViewHolder(view)
    }
}
