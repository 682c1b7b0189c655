/*
 * Supplies the video grid: one tile per video, each with a Glide-loaded thumbnail and a formatted
 * duration, followed by a single create tile once at least one video exists. The owning fragment
 * fills videos directly and then calls notifyDataSetChanged. The share, rename and delete
 * callbacks are stored as properties, and click handlers are wired per position in
 * onBindViewHolder.
 */
package app.studio

import adapters.ItemClickDispatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.applovin.impl.a.a.b.a.d_2
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R
import java.util.Locale

class VideoAdapter(val onShareClick: (VideoItem) -> Unit, val onRenameClick: (VideoItem) -> Unit, val onDeleteClick: (VideoItem) -> Unit) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Cleared and refilled by VideoListFragment.reloadVideos; nothing in the adapter itself
     * changes it.
     */
    val videos: ArrayList<VideoItem> = ArrayList()

    // One extra trailing item for the "create new video" button
    override fun getItemCount(): Int = if (videos.size > 0) videos.size + 1 else 0

    /**
     * The position equal to videos.size is the trailing create tile (type 1), and every other
     * position is a video (type 0). With 3 videos, positions 0 to 2 are type 0 and position 3 is
     * type 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == videos.size) {
            1
        } else 0
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        if (holder.viewType == 0) {
            holder.videoButton!!.setOnClickListener(VideoClickListener(this, position))
            holder.moreButton!!.setOnClickListener(ItemClickDispatcher(this, position, 1))
            Glide.with(holder.itemView)
                .load(videos[position].path)
                .into(holder.thumbView!!)
            // Milliseconds become whole seconds, printed as mm:ss under an hour and as h:mm:ss
            // otherwise. For example, 125000 ms gives 02:05, and 3725000 ms is 3725 s, or 62
            // minutes, giving 1:02:05.
            holder.durationView!!.text = ((videos[position].duration / 1000).let {
                when {
                    it / 60 < 60 -> String.format(Locale.US, "%02d:%02d", it / 60, it % 60)
                    else -> String.format(Locale.US, "%d:%02d:%02d", it / 60 / 60, ((it / 60) % 60), it  % 60)
                }
            })
        } else {
            holder.createButton!!.setOnClickListener(d_2(holder, 3))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        return VideoViewHolder(
                if (viewType == 0) {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false)
                } else {
                    LayoutInflater.from(parent.context).inflate(R.layout.item_video_create, parent, false)
                }, viewType)
    }

    /**
     * The view fields are nullable because each layout holds only some of these ids.
     * onBindViewHolder dereferences only the ones that match the holder's viewType.
     */
    class VideoViewHolder(itemView: View, val viewType: Int) : RecyclerView.ViewHolder(itemView) {
        val videoButton: View? = itemView.findViewById(R.id.btn_video)
        val createButton: View? = itemView.findViewById(R.id.btn_create_new_video)
        val moreButton: View? = itemView.findViewById(R.id.btn_more)
        val thumbView: ImageView? = itemView.findViewById(R.id.iv_thumb)
        val durationView: TextView? = itemView.findViewById(R.id.tv_duration)
    }
}
