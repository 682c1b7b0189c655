/*
 * Binds albums to RecyclerView rows: each row shows the album name, a shortened artist with the
 * track count, a cover loaded by Glide and a button with a detail click listener. The list is a
 * new one filled once from the TrackLoader singleton at construction, so later loader changes
 * reach the rows only if albums is edited and the adapter notified.
 */
package app.slide.album

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music2.TrackLoader
import app.ui.dialogs.AlbumDialogClickListener
import com.bumptech.glide.Glide
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import com.example.slide.ui.select_music.model.Album
import com.slideshow.photomusic.videomaker.R

class AlbumAdapter(val fragment: AudioAlbumFragment) : RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder>() {

    val albums = mutableListOf<Album>()

    init {
        albums.clear()
        albums.addAll(TrackLoader.getInstance().albums)
    }

    override fun getItemCount(): Int = albums.size

    override fun onBindViewHolder(holder: AlbumViewHolder, position: Int) {
        val album = albums[position]
        holder.albumName.text = album.name
        val artist = album.artist ?: holder.itemView.context.getString(R.string.unknown_artist_album)
        // Artists over 30 characters keep 27 and gain "...", so at most 30 show; a 40-character
        // name becomes 27 plus the ellipsis.
        val displayArtist = if (artist.length > 30) artist.substring(0, 27) + "..." else artist
        holder.songNumber.text = "$displayArtist - " + fragment.getString(R.string.song_number_format, album.trackCount)
        // A fresh listener on every bind keeps a reused row's button pointing at the album now at
        // this position.
        holder.albumButton.setOnClickListener(AlbumDialogClickListener(this, album, AlbumDialogClickListener.DETAIL_ALBUM))
        val cover = album.art
        // A null or empty path skips the Glide load: the row's earlier load is cleared and the
        // placeholder shown, so a reused row keeps no other album's cover.
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(fragment).load(cover).placeholder(R.drawable.ic_audio_album).into(holder.albumImage)
        } else {
            Glide.with(fragment).clear(holder.albumImage)
            holder.albumImage.setImageResource(R.drawable.ic_audio_album)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumViewHolder {
        // attachToRoot is false because RecyclerView attaches rows itself; requireContext throws
        // if the fragment is no longer attached.
        val view = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_audio_album, parent, false)
        return AlbumViewHolder(view)
    }

    class AlbumViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val albumName: TextView = itemView.findViewById(R.id.albumName)
        val songNumber: TextView = itemView.findViewById(R.id.songNumber)
        val albumImage: ImageView = itemView.findViewById(R.id.albumImage)
        val albumButton: View = itemView.findViewById(R.id.btn_album)
    }
}
