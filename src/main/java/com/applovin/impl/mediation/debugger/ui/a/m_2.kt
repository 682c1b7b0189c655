/*
 * Click listener that chooses one screen action by an integer kind. The actions close a
 * draft-error dialog with its activity, go back from the privacy or home screen, or open the
 * all-tracks list in music selection. The others move a trim dialog's start forward or show the
 * add-text dialog from the cutter. The target and kind are fixed at construction, and onClick only
 * casts the target and acts on it.
 */
package com.applovin.impl.mediation.debugger.ui.a

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.os.bundleOf

import app.cutter.CutterFragment
import app.dialog.AddTextToVideoDialog
import app.music.select.TrimMusicDialog
import app.ui.binding.DialogTrimMusicBinding
import solnelor.adapter.AllTracksFragment
import app.draft.ui.RestoreDraftErrorDialog
import util.TimeFormatter
import home.HomeFragment

import com.slideshow.photomusic.videomaker.R
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.select_music.SelectMusicActivity

// The kind selects which click action this listener performs on its target.
class m_2(val target: Any?, val kind: Int) : View.OnClickListener {
    /**
     * Each kind needs a target of its fixed type, or the cast throws on click.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // The project cannot be opened, so the editor behind the dialog closes with it.
            2 -> (target as RestoreDraftErrorDialog).run { dismiss(); requireActivity().finish() }
            3 -> (target as PrivacyPolicyActivity).onBackPressed()
            4 -> {
                val activity = target as SelectMusicActivity
                // The selection is cleared before the all-songs list (AllTracksFragment) replaces the content view.
                activity.selectedItem = null
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, AllTracksFragment(), null)
                // Because the transaction is on the back stack, Back restores the previous content
                // fragment.
                transaction.addToBackStack(null)
                transaction.commit()
            }
            5 -> {
                val dialog = target as TrimMusicDialog
                val minProgress = dialog.startPosition
                // The start may move forward only while it stays more than 5 below the end, so the
                // trimmed span never falls under 5. For example, start 10 with end 16 moves to 11,
                // while start 10 with end 15 stays put.
                if (minProgress < dialog.endPosition - 5) {
                    // The start label, the seek bar minimum and the duration are all refreshed
                    // from the new start, so they stay in step.
                    dialog.startPosition = minProgress + 1
                    (dialog.binding as DialogTrimMusicBinding).tvStartTime.setText(TimeFormatter.formatTime(dialog.startPosition * 1000))
                    (dialog.binding as DialogTrimMusicBinding).seekBar.setMinProgress(dialog.startPosition)
                    // Duration is end minus start, for example 16 - 11 = 5, multiplied by 1000
                    // like the start label.
                    dialog.binding.tvDuration.text = TimeFormatter.formatTime((dialog.endPosition - dialog.startPosition) * 1000)
                }
            }
            6 -> (target as HomeFragment).requireActivity().onBackPressed()
            else -> {
                // Any kind not listed above, including 0, 1 and anything above 6, lands in this
                // branch.
                val fragment = target as CutterFragment
                val inputMethodManager = fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // toggleSoftInput flips the keyboard's current state, so a keyboard that is
                // already open would be hidden here.
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                val activity = fragment.requireActivity()
                val dialog = AddTextToVideoDialog()
                // The dialog gets edit_mode set to false and is registered under the tag
                // AddTextToVideoBt in the activity's fragment manager.
                dialog.arguments = bundleOf("edit_mode" to false)
                dialog.show(activity.supportFragmentManager, "AddTextToVideoBt")
            }
        }
    }
}
