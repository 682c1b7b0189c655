/*
 * Shows the same palette swatches but tracks the choice by colour value instead of position. Each
 * bind attaches a ColorIndexClickListener carrying the swatch colour. The border is selected when
 * that colour equals selectedColor.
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

class ColorPickerAdapter(
  val onColorSelected: (Int) -> Unit
) : RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder>() {

  val colors: java.util.ArrayList<Int> = ArrayList<Int>()
  /**
   * Has no initializer; the init block assigns it, defaulting to the first palette colour.
   */
  var selectedColor: Int

  override fun getItemCount(): Int = colors.size

  override fun onBindViewHolder(
    holder: ColorPickerViewHolder,
    position: Int
  ) {
    val color = colors.get(position)
    holder.colorView.setBackgroundColor(color)
    holder.colorView.setOnClickListener(ColorIndexClickListener(this, color))
    // Matching is by value, so if the palette held the same colour twice, both swatches would show
    // as selected.
    holder.borderView.isSelected = selectedColor == color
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
      colors.add(Color.parseColor(colorStr))
    }
    // Throws IndexOutOfBoundsException when the palette is empty.
    selectedColor = colors[0]
  }
}
