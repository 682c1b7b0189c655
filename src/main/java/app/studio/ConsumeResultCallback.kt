package app.studio

import android.content.DialogInterface

/**
 * Positive button of the rename dialogs before they show: does nothing, since the screen replaces
 * the button's listener once the dialog is shown (the dialog then stays open until the rename
 * decides). [kind] as in DismissClickListener.
 */
class ConsumeResultCallback(val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {}
}

/** The rename-video dialog's OK button. */
typealias DialogOkListener = ConsumeResultCallback
