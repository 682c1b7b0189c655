package draggableholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of a DraggableAdapter.
 */
open class DraggableViewHolder(view: View) : RecyclerView.ViewHolder(view)
