/*
 * Lists one entry more than the overlay models (items.size + 1 rows) and highlights the row at
 * selectedIndex. Rows below previews.size show a preview bitmap with no label. Later rows show the
 * icon and label of items[position - 1]. Each icon gets an OverlayItemClickListener carrying its
 * position, which updates the selection and reports the chosen model.
 */
package adapters

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.edit_image.Overlays
import com.example.slide.ui.edit_image.Overlays.OverlayModel
import com.slideshow.photomusic.videomaker.R
import app.draft.ui.DisplayHelpers

class OverlayAdapter(
  val previews: List<Bitmap>,
  val items: List<OverlayModel>,
  val onItemSelected: (OverlayModel?, Int) -> Unit
) : RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder>() {

  /**
   * Starts at 0, so the first row is highlighted at first.
   */
  var selectedIndex: Int = 0

  override fun getItemCount(): Int = items.size + 1

  override fun onBindViewHolder(
    holder: OverlayViewHolder,
    position: Int
  ) {
    if (position < previews.size) {
      holder.icon.setImageBitmap(previews[position])
      // Clears any label left over from a recycled holder.
      holder.label.text = null
    } else {
      // Example: with one preview, position 3 shows items[2].
      val result = items.get(position - 1)
      holder.icon.setImageResource(result.iconRes)
      holder.label.setText(result.labelRes)
    }

    holder.icon.setOnClickListener(
            OverlayItemClickListener(
        adapter = this, position = position
      )
        )

    if (position == selectedIndex) {
      holder.selectedOverlay.visibility = View.VISIBLE
    } else {
      // Uses GONE rather than INVISIBLE, so the highlight takes no layout space on unselected
      // rows.
      holder.selectedOverlay.visibility = View.GONE
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): OverlayViewHolder {
    val itemView = DisplayHelpers.inflateView(
      parent,
      "parent",
      R.layout.overlay_item_layout,
      parent,
      false
    )
    return OverlayViewHolder(itemView)
  }

  class OverlayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val rootView: View = itemView.findViewById(R.id.root_view)
    val selectedOverlay: View = itemView.findViewById(R.id.layout_selected)
    val icon: AppCompatImageView = itemView.findViewById(R.id.btn_icon)
    val label: TextView = itemView.findViewById(R.id.tv_label)
  }
}
