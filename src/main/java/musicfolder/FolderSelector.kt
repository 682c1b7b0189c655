/*
 * Adapter for the folder list. setFolders copies the given folders into its own list, so later
 * changes to the caller's list do not show until it is called again, and then redraws every row.
 * Each bound row shows the folder's name and path, formats the track count through the host
 * fragment's string resource, and gets a click listener that carries that row's folder.
 */
package musicfolder

import adapters.ClickDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.select_music.model.Folder
import com.slideshow.photomusic.videomaker.R

/**
 * The device's music folders (TrackLoader.folders): name, path and number of tracks. A row opens the
 * folder's tracks through the merged handler ClickDispatcher kind 2, which reads host.
 */
class FolderSelector(val host: Fragment) : RecyclerView.Adapter<FolderSelector.FolderViewHolder>() {

    private val folders = ArrayList<Folder>()

    /**
     * Clearing first means an empty list empties the view. notifyDataSetChanged redraws all rows,
     * since no finer change is tracked.
     */
    fun setFolders(items: List<Folder>) {
        folders.clear()
        folders.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = folders.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder =
        FolderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_music_folder, parent, false))

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val folder = folders[position]
        holder.nameText.text = folder.name
        // A new listener is set on every bind, because a recycled row must act on the folder it
        // now shows, not the one it showed before.
        holder.itemView.setOnClickListener(ClickDispatcher(this, folder, 2))
        holder.pathText.text = folder.path
        // host.getString needs the fragment attached to a context, so rows must only be bound
        // while the host is attached.
        holder.countText.text = host.getString(R.string.song_number_format, folder.count)
    }

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = view.findViewById(R.id.tv_folder_name)
        val pathText: TextView = view.findViewById(R.id.tv_folder_path)
        val countText: TextView = view.findViewById(R.id.tv_folder_count)
        val button: View = view.findViewById(R.id.btn_music_folder)
    }
}
