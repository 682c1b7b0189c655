/*
 * Routes a click to one of several screen actions, chosen by the integer type given at
 * construction. Each branch casts target to the class that its type expects, so a mismatched pair
 * throws ClassCastException only when the click happens. A type with no branch does nothing.
 */
package app.draft.ui

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ads.InterstitialAdManager
import app.cutter.CutterDialog
import app.ui.binding.SearchListBinding
import app.videopreview.LaunchIntentAction
import app.vip.VipMemberDialog
import com.slideshow.photomusic.videomaker.R
import com.example.slide.ui.my_studio.MyStudioActivity
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.files.AudioFilesFragment
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.video.video_preview.VideoCreateActivity

/**
 * Click handler shared by several screens; [type] selects the action run on [target].
 */
class ActionClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(p0: View) {
        when (type) {
            0 -> {
                val dialog = target as CreateVideoDialog
                val context = dialog.requireContext()
                val intent = Intent(context, MyStudioActivity::class.java)
                // Opens MyStudioActivity with MODE set to 1 through the dialog's own
                // launchActivity rather than a direct startActivity.
                intent.putExtra("MODE", 1)
                dialog.launchActivity(intent)
            }

            1 -> {
                val dialog = target as SaveDraftDialog
                // launchWhenStarted holds the handler until the dialog's lifecycle is at least
                // STARTED, and the scope cancels it when the dialog is destroyed.
                dialog.lifecycleScope.launchWhenStarted {
                    SaveDraftDialog.ExitWithoutSavingHandler(dialog).run()
                }
            }

            2 -> {
                val activity = target as SelectMusicActivity
                // The new fragment is stored on the activity before the transaction runs, so the
                // activity keeps a reference to the shown instance.
                activity.audioFilesFragment = AudioFilesFragment()
                val fragment = activity.audioFilesFragment!!
                val fragmentManager = activity.supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.content, fragment, null)
                // Being on the back stack lets a back press remove the fragment, which is how
                // branch 3 closes it.
                fragmentTransaction.addToBackStack(null)
                fragmentTransaction.commit()
            }

            3 -> {
                val fragment = target as AudioFilesFragment
                // Closes the files fragment by forwarding a back press to its host activity.
                fragment.requireActivity().onBackPressed()
            }

            4 -> {
                // binding is cast to SearchListBinding to reach searchInput, whose text is then
                // cleared.
                val fragment = target as SearchFragment
                (fragment.binding as SearchListBinding).searchInput.setText("")
            }

            6 -> {
                val dialog = target as CutterDialog
                // Reading value resolves the lazy if it has not been resolved yet, and the result
                // must be a VideoCreateActivity.
                val activity = dialog.activityLazy.value as VideoCreateActivity
                // Playback is paused before leaving, and the current images and draft go to
                // SelectActivity as extras with mode 2.
                activity.pauseVideo()
                val images = activity.slideData().images
                val draft = activity.currentDraft()
                val intent = Intent(activity, SelectActivity::class.java)
                intent.putExtra("mode", 2)
                intent.putExtra("extra_images", images)
                intent.putExtra("extra_draft", draft)

                // The start is wrapped in LaunchIntentAction and given to
                // InterstitialAdManager.showAd, so SelectActivity opens through the ad manager and
                // not directly.
                InterstitialAdManager.showAd(activity, LaunchIntentAction(activity, intent))
            }

            7 -> {
                val dialog = target as VipMemberDialog
                // Dismisses the dialog first, then finishes the activity that hosts it.
                dialog.dismiss()
                dialog.requireActivity().finish()
            }

        }
    }
}
