/*
 * RecyclerView adapter base holding a mutable item list that starts empty; getItemCount reports
 * its current size.
 */
package app.base

import androidx.recyclerview.widget.RecyclerView

abstract class ItemListAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val items: MutableList<T>

    constructor() {
        items = ArrayList()
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
