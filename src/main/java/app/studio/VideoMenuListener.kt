/*
 * Handles the popup menu for one video. Share sends the file as a content URI from the app's
 * FileProvider through a chooser, while delete and rename pass the video to the adapter. The
 * method returns true for every item, including ids it does not match.
 */
package app.studio

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.FileProvider
import com.slideshow.photomusic.videomaker.R
import java.io.File

class VideoMenuListener(
    val adapter: VideoAdapter,
    val video: VideoItem,
    val view: View,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_share -> {
                val context = view.context
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    // The authority is the package name plus ".fileprovider" and must match a
                    // declared FileProvider; getUriForFile throws if the file lies outside that
                    // provider's configured paths.
                    putExtra(
                        Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                            context, context.packageName + ".fileprovider",
                            File(video.path)
                        )
                    )
                    type = "video/*"
                }
                context.startActivity(Intent.createChooser(shareIntent, "share_via"))
            }
            R.id.menu_delete -> {
                adapter.onDeleteClick(video)
            }
            R.id.menu_rename -> {
                adapter.onRenameClick(video)
            }
        }
        return true
    }

}
