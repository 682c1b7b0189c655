package adapters

import android.view.View

class ColorIndexClickListener(
  val `adapter`: ColorPickerAdapter,
  val parm: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    // parm holds the color value itself, not a list position.
    adapter.selectedColor = parm
    adapter.notifyDataSetChanged()
    adapter.onColorSelected.invoke(parm)
  }
}
