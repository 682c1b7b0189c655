package com.applovin.impl.mediation.debugger.ui.a

import android.view.View

import androidx.fragment.app.b_2

import app.music.select.TrimMusicDialog
import app.ui.binding.TrimMusicBinding
import app.ui.binding.VipBinding
import app.draft.ui.SaveDraftDialog
import formatting.TimeFormatter
import home.HomeFragment
import searchresult.SearchResultFragment

import com.applovin.sdk.R
import com.example.slide.ui.privacy.TermOfUseActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.vip.VipActivity

// The kind selects which click action this listener performs on its target.
class n_2(
    val target: View.OnCreateContextMenuListener?,
    val kind: Int
) : View.OnClickListener {
    /**
     * Each kind needs a target of its fixed type, or the cast throws on click. Only kind 0 accepts
     * a null target.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> e_2.a(target as e_2?, view)
            1 -> (target as SaveDraftDialog).i(false, false)
            2 -> (target as TermOfUseActivity).onBackPressed()
            3 -> {
                val activity = target as SelectMusicActivity
                activity.selectedItem = null
                val transaction = b_2(activity.o())
                transaction.e(R.id_2.content, HomeFragment(), null)
                transaction.c(null)
                transaction.g()
            }
            4 -> {
                val dialog = target as TrimMusicDialog
                var maxProgress = dialog.maxProgress
                // The end moves down one step only while it stays more than 5 above the start.
                // With min 10: 16 becomes 15, then 15 stays.
                if (maxProgress > dialog.minProgress + 5) {
                    maxProgress--
                    dialog.maxProgress = maxProgress
                    (dialog.requireBinding() as TrimMusicBinding).endTimeText.setText(TimeFormatter.format(dialog.maxProgress))
                    (dialog.requireBinding() as TrimMusicBinding).rangeSeekBar.setMaxProgress(dialog.maxProgress)
                }
            }
            // Unlike kind 3, this uses the fragment's parent manager and root_view as the
            // container.
            5 -> {
                val fragment = target as HomeFragment
                val parentFragmentManager = fragment.parentFragmentManager
                val transaction = b_2(parentFragmentManager)
                transaction.e(com.slideshow.photomusic.videomaker.R.id_2.root_view, SearchFragment(), null)
                transaction.c(null)
                transaction.g()
            }
            6 -> (target as SearchResultFragment).requireActivity().onBackPressed()
            else -> {
                // Every kind above 6 lands here. The loading layout is shown (0 is View.VISIBLE)
                // before start().
                val activity = target as VipActivity
                (activity.requireBinding() as VipBinding).loadingLayout.setVisibility(0)
                activity.controller().start()
            }
        }
    }
}
