package adapters

import android.view.View

class ColorPairClickListener(
  val `adapter`: ColorPairAdapter,
  val parm: Int,
  val color: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.selectedPosition = parm
    adapter.notifyDataSetChanged()
    // The callback gets the color first, then its position.
    adapter.onColorSelected.invoke(color, parm)
  }
}
