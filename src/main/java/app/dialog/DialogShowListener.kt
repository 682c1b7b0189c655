/*
 * When the bottom sheet dialog is shown, finds its sheet container, stores its BottomSheetBehavior
 * on the owner, expands it fully and attaches the owner's bottomSheetCallback.
 */
package app.dialog

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.slideshow.photomusic.videomaker.R

class DialogShowListener(val owner: StyleEditorDialog): DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface) {
        val dialog = dialogInterface as BottomSheetDialog

        val bottomSheet: FrameLayout? = dialog.findViewById(R.id.design_bottom_sheet)
        // Throws if the sheet container is missing, because of the !!.
        owner.bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)

        owner.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        owner.bottomSheetBehavior?.addBottomSheetCallback(owner.bottomSheetCallback)
    }
}
