/*
 * Records the tapped position as selected, rebinds every row, then reports the colour and
 * position.
 */
package adapters

import android.view.View

class ColorPairClickListener(
  val `adapter`: ColorPairAdapter,
  val position: Int,
  val color: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    adapter.selectedPosition = position
    adapter.notifyDataSetChanged()
    adapter.onColorSelected.invoke(color, position)
  }
}
