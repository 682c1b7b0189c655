/*
 * Shows the ColorPalette colours as clickable swatches and tracks the chosen one by list position.
 * The init block parses each palette string into a colour int. Each bind paints a swatch, attaches
 * a ColorPairClickListener carrying its position and colour, and marks the border selected when
 * the position matches selectedPosition.
 */
package adapters

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.slideshow.photomusic.videomaker.R
import palette.ColorPalette
import app.draft.ui.DisplayHelpers
import java.util.ArrayList

class ColorPairAdapter(
  val onColorSelected: (Int, Int) -> Unit
) : RecyclerView.Adapter<ColorPairAdapter.ColorPickerViewHolder>() {

  val colors: java.util.ArrayList<Int> = ArrayList<Int>()
  /**
   * Starts at 0, so the first swatch is highlighted before any tap.
   */
  var selectedPosition: Int = 0

  override fun getItemCount(): Int = colors.size

  override fun onBindViewHolder(
    holder: ColorPickerViewHolder,
    position: Int
  ) {
    val color = colors.get(position)
    holder.colorView.setBackgroundColor(color)
    holder.colorView.setOnClickListener(ColorPairClickListener(this, position, color))
    // Every row is rebound after a click, so only the border at the stored position stays
    // selected.
    holder.borderView.isSelected = selectedPosition == position
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ColorPickerViewHolder {
    val itemView = DisplayHelpers.inflateView(
      parent,
      "parent",
      R.layout.item_recyler_color,
      parent,
      false
    )
    return ColorPickerViewHolder(itemView)
  }

  class ColorPickerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val borderView: View = itemView.findViewById(R.id.border)
    val colorView: View = itemView.findViewById(R.id.color_picker_view)
  }

  init {
    val colorPickerArray = ColorPalette.getColors()
    for (colorStr in colorPickerArray) {
      // Color.parseColor throws IllegalArgumentException on a string it cannot parse, which would
      // fail construction of the adapter.
      colors.add(Color.parseColor(colorStr))
    }
  }
}
