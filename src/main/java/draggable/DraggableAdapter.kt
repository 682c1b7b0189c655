package draggable

import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose rows can be dragged to new places (DragController drives it).
 */
interface DraggableAdapter<VH : RecyclerView.ViewHolder> {
    /** holder's row was picked up. */
    fun onItemSelected(holder: VH)

    /** Whether a touch at (x, y), in the row's own coordinates, may pick the row up. */
    fun canStartDrag(holder: VH, x: Int, y: Int): Boolean

    fun onDragStarted()

    /** The dragged row passed from fromPosition to toPosition: move the item there. */
    fun onItemMove(fromPosition: Int, toPosition: Int)

    /** The dragged row was dropped. */
    fun onItemClear()
}
