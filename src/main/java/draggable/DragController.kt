/*
 * Attaches an ItemTouchHelper to a RecyclerView so that rows move only when a touch starts where
 * the DraggableAdapter allows it, never on long press. On ACTION_DOWN, attachTo's touch listener
 * asks canStartDrag with the touch point relative to the row, then starts the drag. onMove
 * forwards each step to onItemMove and animates it. onSelectedChanged and clearView bracket each
 * drag with onItemSelected and onDragStarted at the start and onItemClear at the end.
 */
package draggable

import android.annotation.SuppressLint
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the rows of a DraggableAdapter be dragged: a touch the adapter accepts (canStartDrag) picks
 * the row up, moving it moves the item, and lifting the finger drops it.
 */
class DragController<VH : RecyclerView.ViewHolder>(private val draggable: DraggableAdapter<VH>) :
    ItemTouchHelper.Callback() {

    /**
     * Built with this callback. No drag can start until attachTo attaches it to a RecyclerView.
     */
    private val touchHelper = ItemTouchHelper(this)

    fun attachTo(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                if (e.actionMasked != MotionEvent.ACTION_DOWN) return false
                // Touches that land between or outside rows are ignored.
                val child = rv.findChildViewUnder(e.x, e.y) ?: return false
                @Suppress("UNCHECKED_CAST")
                val holder = rv.getChildViewHolder(child) as VH
                // Coordinates are relative to the row's top-left. For example, a touch at x=130 on
                // a row whose left is 100 gives 30.
                if (draggable.canStartDrag(holder, (e.x - child.left).toInt(), (e.y - child.top).toInt())) {
                    touchHelper.startDrag(holder)
                }
                // Always false, so the RecyclerView and its rows still receive the touch.
                // startDrag only marks the holder for dragging.
                return false
            }
        })
    }

    /**
     * Drag is allowed in all four directions, and the swipe flags are 0, so onSwiped is never
     * called.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0
        )

    /**
     * Long press is off, so drags start only from the intercept in attachTo.
     */
    override fun isLongPressDragEnabled() = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // The data moves first and the adapter is told afterwards, so any rebinding sees the new
        // order.
        draggable.onItemMove(from, to)
        recyclerView.adapter?.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Only the start of a drag is forwarded here. The end reaches the adapter through
        // clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            @Suppress("UNCHECKED_CAST")
            draggable.onItemSelected(viewHolder as VH)
            draggable.onDragStarted()
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // Runs once the row is released and its settle animation has finished.
        draggable.onItemClear()
    }
}
