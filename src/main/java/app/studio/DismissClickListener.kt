package app.studio

import android.content.DialogInterface

/**
 * Negative button of the My Studio dialogs: closes the dialog. [kind] is the handler's index in
 * the merged lambda class it came from; every caller passes 0.
 */
class DismissClickListener(val kind: Int = 0) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}

/** The delete-draft confirmation's cancel button. */
typealias CancelClickListener = DismissClickListener

/** The rename-video dialog's cancel button. */
typealias DialogCancelListener = DismissClickListener
