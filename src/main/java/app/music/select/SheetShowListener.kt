/*
 * When the trim dialog's bottom sheet appears, looks up its design_bottom_sheet frame, stores that
 * frame's BottomSheetBehavior on the owning TrimMusicDialog, expands it and attaches the owner's
 * sheetCallback, which TrimMusicDialog.onDestroy later removes.
 */
package app.music.select

import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.slideshow.photomusic.videomaker.R

class SheetShowListener(private val owner: TrimMusicDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Only a BottomSheetDialog may arrive here; any other dialog type throws
        // ClassCastException.
        val d = dialog as BottomSheetDialog
        val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        owner.sheetBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        val sbi = owner.sheetBehavior
        if (sbi != null) {
            sbi.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
        val sb = owner.sheetBehavior
        if (sb != null) {
            sb.addBottomSheetCallback(owner.sheetCallback)
        }
    }
}
