/*
 * Click listener that chooses one screen action by an integer kind, the counterpart of the
 * listener that moves the trim start. It closes the save-draft dialog, leaves the terms screen or
 * a search result, or returns music selection to its home list. It can also pull a trim dialog's
 * end back, or open search from home. Any other kind shows a loading view and connects billing on
 * the VIP screen.
 */
package com.applovin.impl.mediation.debugger.ui.a

import android.view.View


import app.music.select.TrimMusicDialog
import app.ui.binding.DialogTrimMusicBinding
import app.draft.ui.SaveDraftDialog
import util.TimeFormatter
import home.HomeFragment
import searchresult.SearchResultFragment

import com.slideshow.photomusic.videomaker.R
import com.example.slide.ui.privacy.TermOfUseActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.vip.VipActivity

// The kind selects which click action this listener performs on its target.
class n_2(
    val target: Any?,
    val kind: Int
) : View.OnClickListener {
    /**
     * Each kind needs a target of its fixed type, or the cast throws on click.
     */
    override fun onClick(view: View?) {
        when (kind) {
            1 -> (target as SaveDraftDialog).dismiss()
            2 -> (target as TermOfUseActivity).onBackPressed()
            3 -> {
                val activity = target as SelectMusicActivity
                activity.selectedItem = null
                val transaction = activity.supportFragmentManager.beginTransaction()
                // Kind 5 works through the fragment's parent manager. This branch clears the
                // selection and then replaces R.id.content in the activity's own manager.
                transaction.replace(R.id.content, HomeFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            4 -> {
                val dialog = target as TrimMusicDialog
                var maxProgress = dialog.endPosition
                // The end may move back only while it stays more than 5 above the start. For
                // example, start 10 with end 16 becomes 15, while end 15 stays put.
                if (maxProgress > dialog.startPosition + 5) {
                    maxProgress--
                    dialog.endPosition = maxProgress
                    (dialog.binding as DialogTrimMusicBinding).tvEndTime.setText(TimeFormatter.formatTime(dialog.endPosition * 1000))
                    (dialog.binding as DialogTrimMusicBinding).seekBar.setMaxProgress(dialog.endPosition)
                    // Duration uses the already lowered end, for example 15 - 10 = 5, multiplied
                    // by 1000.
                    dialog.binding.tvDuration.text = TimeFormatter.formatTime((dialog.endPosition - dialog.startPosition) * 1000)
                }
            }
            5 -> {
                val fragment = target as HomeFragment
                val parentFragmentManager = fragment.parentFragmentManager
                val transaction = parentFragmentManager.beginTransaction()
                // Search replaces root_view in the home fragment's parent manager, and the
                // back-stack entry lets Back bring home back.
                transaction.replace(com.slideshow.photomusic.videomaker.R.id.root_view, SearchFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
            6 -> (target as SearchResultFragment).requireActivity().onBackPressed()
            else -> {
                // Every kind above 6 lands here. The loading layout is shown before connecting.
                val activity = target as VipActivity
                // Kinds 0 and below also fall through to this branch.
                activity.binding.loadingView.visibility = View.VISIBLE
                activity.billingHelper().connect()
            }
        }
    }
}
