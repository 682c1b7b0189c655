/*
 * One click listener serves several screens: index picks the action, and target is cast to that
 * screen's type, so the pair must match or the cast throws. The actions open the store page, open
 * image selection, go back, push a search screen, or launch a discard-draft coroutine.
 */
package app.ui.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.example.slide.ui.invalidinstall.InvalidInstalledActivity
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.video.video_export.DiscardDraftAction
import com.example.slide.ui.video.video_export.SaveDraftAfterExportDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.slideshow.photomusic.videomaker.R
import app.studio.VideoListFragment
import solnelor.adapter.AllTracksFragment
import kotlinx.coroutines.launch

class ClickListener(private val target: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // An index outside 0 to 4 makes the click do nothing.
        when (index) {
            0 -> (target as InvalidInstalledActivity).apply {
                // Tries the store app's market link first; if no activity handles it, the catch
                // falls back to a web link for the same package. The event is logged before either
                // attempt.
                val uri = Uri.parse("market://details?id=$packageName")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("go_to_store_from_unknown_source", null)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // Keeps the store out of history and opens it as a separate document task.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (ex: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            1 -> (target as VideoListFragment).apply {
                startActivity(
                    SelectActivity.createIntent(requireContext())
                )

            }
            2 -> (target as AudioAlbumFragment).apply {
                requireActivity().onBackPressed()
            }
            3 -> (target as AllTracksFragment).apply {
                // Adds search on top of the current screen in root_view and puts it on the back
                // stack, so back returns here.
                parentFragmentManager.commit {
                    add(R.id.root_view, SearchFragment())
                    addToBackStack(null)
                }
            }
            4 -> (target as SaveDraftAfterExportDialog).apply {
                // The discard runs in the dialog's lifecycle scope, so it is cancelled when that
                // lifecycle is destroyed.
                lifecycleScope.launch(block = DiscardDraftAction(this, null))
            }


        }
    }
}
