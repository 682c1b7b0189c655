/*
 * Shows a list of audio files, one row per AudioFile. setFiles replaces the whole list and redraws
 * it. onBindViewHolder then fills each row's title and folder text and attaches a click handler
 * that carries that row's file.
 */
package app.music.files

import app.ui.dialogs.ActionClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.example.slide.ui.select_music.files.AudioFilesFragment
import com.example.slide.ui.select_music.model.AudioFile
import com.slideshow.photomusic.videomaker.R
import java.io.File

/**
 * Audio files by name and folder. A row is picked through the merged handler
 * app/ui/dialogs/ActionClickListener PICK_MUSIC_AUDIO_FILE_ITEM (target the AudioFile, data this
 * adapter), which reads fragment.
 */
class AudioFilesAdapter(val fragment: AudioFilesFragment) : RecyclerView.Adapter<AudioFilesAdapter.FileViewHolder>() {

    /**
     * The adapter owns this list. setFiles copies the given items into it, so later adding to or
     * removing from the caller's list does not change the rows.
     */
    private val files = ArrayList<AudioFile>()

    fun setFiles(items: List<AudioFile>) {
        files.clear()
        files.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount() = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_audio_track, parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val file = files[position]
        holder.titleView.text = file.name
        // The listener is made on each bind, so it carries this position's file and not one left
        // on a recycled row.
        holder.itemView.setOnClickListener(ActionClickListener(file, ActionClickListener.PICK_MUSIC_AUDIO_FILE_ITEM, this))
        // Remote files show their url, and local ones show the parent directory. For example,
        // /sdcard/Music/a.mp3 shows /sdcard/Music.
        holder.folderView.text = if (file.isRemote) file.url else File(file.url).parent
        // The duration text is cleared on every bind, so a recycled row does not keep an earlier
        // value.
        holder.durationView.text = ""
    }

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.title)
        val folderView: TextView = view.findViewById(R.id.artist)
        val durationView: TextView = view.findViewById(R.id.tv_duration)
        val trackLayout: CardView = view.findViewById(R.id.trackLayout)
    }
}
