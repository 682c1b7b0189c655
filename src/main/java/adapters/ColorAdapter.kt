/*
 * Shows a list of color bitmaps and tracks one selected row. Each bound row gets a
 * ColorOrImageClickListener that sets selectedPosition, redraws the list and forwards the bitmap
 * and position to onColorSelected.
 */
package adapters

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.draft.ui.DisplayHelpers
import com.slideshow.photomusic.videomaker.R

class ColorAdapter(val onColorSelected: (image: Bitmap, position: Int) -> Unit) :
    RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {

    val colors = ArrayList<Bitmap>()
    /**
     * -1 means no row is selected, so no border is marked until the first click.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        return ColorViewHolder(
            DisplayHelpers.inflateView(parent, "parent", R.layout.item_recyler_color, parent, false),
        )
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]

        holder.colorView.setImageBitmap(color)
        // A new listener is built on each bind so it carries this row's current position and
        // bitmap.
        holder.colorView.setOnClickListener(ColorOrImageClickListener(this, position, color))
        holder.selectionBorder.isSelected = selectedPosition == position
    }

    class ColorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colorView: AppCompatImageView = itemView.findViewById(R.id.color_picker_view)
        val selectionBorder: View = itemView.findViewById(R.id.border)
    }
}
