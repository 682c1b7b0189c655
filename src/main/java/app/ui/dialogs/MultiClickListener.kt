/*
 * Handles a click with a navigation or dialog action chosen by the action code, casting target to
 * the type that action expects; a mismatched target throws ClassCastException on click. Most
 * branches call onBackPressed, dismiss a dialog, or replace a container with a new fragment on the
 * back stack. Two branches start work elsewhere: a coroutine in the export dialog's scope, and
 * SelectMusicActivity for a result.
 */
package app.ui.dialogs

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.slide.album.AlbumDetailFragment
import app.ui.SelectMusicChildFragment
import com.slideshow.photomusic.videomaker.R
import com.example.slide.ui.invalidinstall.InvalidInstalledActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.files.AudioFilesFragment
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.video.video_export.SaveDraftAfterExportDialog
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import kotlinx.coroutines.launch

class MultiClickListener(
    @JvmField val target: Any,
    @JvmField val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            NAV_BACK_ALBUM_DETAIL -> {
                (target as AlbumDetailFragment).requireActivity().onBackPressed()
            }
            SAVE_DRAFT_EXPORT_DIALOG -> {
                val dialog = target as SaveDraftAfterExportDialog
                // Launching in the dialog's lifecycleScope ties the save to the dialog's
                // lifecycle, so it is cancelled if the dialog is destroyed first.
                dialog.lifecycleScope
                    .launch(block = SaveDraftAfterExportDialog.SaveDraftAction(dialog, null))
            }
            NAV_BACK_ALBUM_LIST -> {
                (target as Fragment).requireActivity().onBackPressed()
            }
            SEARCH -> {
                // The parent fragment manager is used, so SearchFragment replaces root_view in the
                // manager that hosts AudioFilesFragment; the back-stack entry lets Back undo this.
                val manager = (target as AudioFilesFragment).parentFragmentManager
                val transaction = manager.beginTransaction()
                transaction.replace(com.slideshow.photomusic.videomaker.R.id.root_view, SearchFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            OPEN_CHILD_IN_SELECT_MUSIC -> {
                val manager = (target as SelectMusicActivity).supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.replace(R.id.content, SelectMusicChildFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            NAV_BACK_PROMO_DIALOG -> {
                (target as PromoDialogFragment).dismiss()
            }
            CLOSE_ACTIVITY -> {
                (target as InvalidInstalledActivity).onBackPressed()
            }
            else -> {
                // ADD_MUSIC_IN_VIDEO_EXPORT and every unmatched code land here. The fragment must
                // be attached to a VideoCreateActivity, whose draft is passed as EXTRA_DRAFT.
                val fragment = target as Fragment
                val activity = fragment.requireActivity()
                Intent(
                    fragment.requireContext(),
                    SelectMusicActivity::class.java
                ).apply {
                    this.putExtra("EXTRA_DRAFT", (fragment.activity as VideoCreateActivity).getDraft())
                }.also {
                    // The activity starts it, so the result comes back to the activity's
                    // onActivityResult with request code 104, not to the fragment.
                    activity.startActivityForResult(it, 104)
                }
            }
        }
    }

    companion object {
        const val NAV_BACK_PROMO_DIALOG = 0
        const val CLOSE_ACTIVITY = 1
        const val OPEN_CHILD_IN_SELECT_MUSIC = 2
        const val NAV_BACK_ALBUM_DETAIL = 3
        const val SEARCH = 4
        const val NAV_BACK_ALBUM_LIST = 5
        const val SAVE_DRAFT_EXPORT_DIALOG = 6
        const val ADD_MUSIC_IN_VIDEO_EXPORT = 7
    }
}
