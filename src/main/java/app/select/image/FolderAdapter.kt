/*
 * Lists image folders in a RecyclerView, where each row shows the album cover, name and image
 * count. Tapping a row hands that row's position to FolderClickListener, which reloads the image
 * grid of the owning SelectFragment.
 */
package app.select.image

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R
import com.example.slide.model.Album

class FolderAdapter(
    folderList: ArrayList<Album>,
    val context: Context,
    val fragment: SelectFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A separate list filled from folderList in init, so later changes to the caller's list are
     * not seen here; the Album objects themselves are shared.
     */
    val folders: ArrayList<Album> = ArrayList()

    class FolderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val albumImage: ImageView = view.findViewById(R.id.image_album)
        val albumName: TextView = view.findViewById(R.id.tv_album_name)
        val countText: TextView = view.findViewById(R.id.tv_count)
        val folderButton: View = view.findViewById(R.id.btn_folder)
    }

    init {
        folders.clear()
        folders.addAll(folderList)
    }

    override fun getItemCount(): Int = folders.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates FolderViewHolder, so this cast holds.
        val folderViewHolder = holder as FolderViewHolder
        val folder = folders[position]

        Glide.with(context)
            .load(folder.cover)
            .into(folderViewHolder.albumImage)

        folderViewHolder.albumName.text = folder.name

        // The format placeholder receives the album's image count, for example 12 for an album
        // that holds 12 images.
        val text = context.getString(
            R.string.format_folder_images,
            folder.images.size
        )
        folderViewHolder.countText.text = text

        // Handle click.
        val listener = FolderClickListener(this, position)
        // The position is fixed when the row is bound; each rebind after notifyDataSetChanged
        // replaces the listener with one that carries the current position.
        folderViewHolder.folderButton.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_folder_layout, parent, false)
        return FolderViewHolder(view)
    }
}
