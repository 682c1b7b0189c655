package com.applovin.impl.mediation.debugger.ui.testmode

import android.view.View
import app.draft.ui.MissingImageDialog
import app.editimage.fragments.StickerFragment
import com.example.slide.ui.edit_image.EditImageActivity

// The kind selects which click action this listener performs on its target.
class d_2(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Cancel: the draft stays as it is.
            1 -> (target as MissingImageDialog).dismiss()
            // Close the sticker tool: the stickers placed since it opened are dropped.
            else -> {
                val activity = (target as StickerFragment).requireActivity() as EditImageActivity
                activity.binding.photoEditor.getFloatingItems().clear()
                activity.onBackPressed()
            }
        }
    }
}
