/*
 * Handles a tap on an overlay row and ignores the row that is already selected. Otherwise it
 * stores the new index, rebinds all rows and reports the model, with position 0 mapped to null.
 */
package adapters

import android.view.View
import com.example.slide.ui.edit_image.Overlays.OverlayModel

class OverlayItemClickListener(val `adapter`: OverlayAdapter, val
    position: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    val target: OverlayAdapter = this.adapter
    val clickedPosition: Int = this.position
    if (target.selectedIndex != clickedPosition) {
      target.selectedIndex = clickedPosition
      target.notifyDataSetChanged()
      var selected: OverlayModel? = null
      if (clickedPosition == 0) {
        selected = null
      } else {
        val idx: Int = clickedPosition - 1
        selected = target.items.get(idx)
      }
      target.onItemSelected.invoke(selected, clickedPosition)
    }
  }
}
