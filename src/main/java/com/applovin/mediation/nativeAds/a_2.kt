package com.applovin.mediation.nativeAds

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.draft.ui.SaveDraftDialog

// The kind selects which click action this listener performs on its target.
class a_2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Save the draft through the dialog's host.
            else -> {
                val dialog = target as SaveDraftDialog
                dialog.lifecycleScope.launchWhenStarted {
                    SaveDraftDialog.SaveDraftClickHandler(dialog)()
                }
            }
        }
    }
}
