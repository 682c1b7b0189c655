/*
 * Opens the options popup for a video row. It looks the video up in VideoAdapter.videos by the
 * position captured at bind time and passes the adapter, the video and the clicked view to
 * VideoMenuListener.
 */
package adapters

import android.os.Build
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.studio.VideoItem
import app.studio.VideoAdapter
import app.studio.VideoMenuListener
import com.slideshow.photomusic.videomaker.R

class ItemClickDispatcher(
    private val owner: RecyclerView.Adapter<*>,
    private val position: Int,
    private val kind: Int,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {

        // The when has only an else branch, so every kind value opens this menu.
        when (kind) {

            // Options menu of a video
            else -> {
                val adapter = owner as VideoAdapter
                val video = adapter.videos[position] as VideoItem

                val popup = PopupMenu(v.context, v)
                // API 30 and above inflate a separate menu resource.
                val menuRes =
                    if (Build.VERSION.SDK_INT >= 30)
                        R.menu.video_menu_scope
                    else
                        R.menu.video_menu

                popup.menuInflater.inflate(menuRes, popup.menu)

                popup.setOnMenuItemClickListener(
                    VideoMenuListener(adapter, video, v)
                )

                popup.show()
            }
        }
    }
}
