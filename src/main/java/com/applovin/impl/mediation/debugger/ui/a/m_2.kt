package com.applovin.impl.mediation.debugger.ui.a

import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.activity.s_2
import androidx.fragment.app.b_2

import app.cutter.CutterFragment
import app.dialog.AddTextToVideoDialog
import app.music.select.TrimMusicDialog
import app.ui.binding.TrimMusicBinding
import audio.AudioSelectFragment
import app.draft.ui.RestoreDraftErrorDialog
import formatting.TimeFormatter
import home.HomeFragment

import com.applovin.sdk.R
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.select_music.SelectMusicActivity

// The kind selects which click action this listener performs on its target.
class m_2(val target: Any?, val kind: Int) : View.OnClickListener {
    /**
     * Each kind needs a target of its fixed type, or the cast throws on click. Kinds 0 and 1 pass
     * a null target on to the helper.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> e_2.b(target as e_2?, view)
            1 -> com.applovin.impl.mediation.debugger.ui.testmode.a_2.b(
                target as com.applovin.impl.mediation.debugger.ui.testmode.a_2?,
                view
            )
            2 -> (target as RestoreDraftErrorDialog).i(false, false)
            3 -> (target as PrivacyPolicyActivity).onBackPressed()
            4 -> {
                val activity = target as SelectMusicActivity
                // The selection is cleared before AudioSelectFragment replaces the content view.
                activity.selectedItem = null
                val transaction = b_2(activity.o())
                transaction.e(R.id_2.content, AudioSelectFragment(), null)
                transaction.c(null)
                transaction.g()
            }
            5 -> {
                val dialog = target as TrimMusicDialog
                val minProgress = dialog.minProgress
                // The start moves up one step only while it stays more than 5 below the end, so
                // the gap never drops under 5. With max 100: 94 becomes 95, then 95 stays.
                if (minProgress < dialog.maxProgress - 5) {
                    dialog.minProgress = minProgress + 1
                    (dialog.requireBinding() as TrimMusicBinding).startTimeText.setText(TimeFormatter.format(dialog.minProgress))
                    (dialog.requireBinding() as TrimMusicBinding).rangeSeekBar.setMinProgress(dialog.minProgress)
                }
            }
            6 -> (target as HomeFragment).requireActivity().onBackPressed()
            else -> {
                // Every kind above 6 lands here, so its target must be a CutterFragment.
                val fragment = target as CutterFragment
                val systemService = fragment.requireContext().getSystemService("input_method")
                (systemService as InputMethodManager).toggleSoftInput(2, 0)
                val activity = fragment.t()
                val dialog = AddTextToVideoDialog()
                // The dialog always opens with edit_mode false from this button.
                dialog.arguments = s_2.m(jd.e_2("edit_mode", false))
                dialog.o(activity.o(), "AddTextToVideoBt")
            }
        }
    }
}
