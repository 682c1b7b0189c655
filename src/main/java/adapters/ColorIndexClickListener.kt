package adapters

import android.view.View

class ColorIndexClickListener(
  val `adapter`: ColorPickerAdapter,
  val color: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    // The palette colour itself is passed, not its list position.
    adapter.selectedColor = color
    adapter.notifyDataSetChanged()
    adapter.onColorSelected.invoke(color)
  }
}
