/*
 * Closes a MissingImageDialog and its parent CreateVideoDialog as one pending action, then
 * launches the given intent from that dialog.
 */
package app.draft.ui

import android.content.Intent
import app.action.PendingAction

internal class DismissAndStartAction(
    private val dialog: MissingImageDialog,
    private val intent: Intent
) : PendingAction {
    override fun perform() {
        // Throws if the dialog has no parent fragment, and the cast below throws unless that
        // parent is a CreateVideoDialog.
        val parentFragment = dialog.requireParentFragment()
        (parentFragment as CreateVideoDialog).dismiss()
        dialog.dismiss()
        dialog.startActivity(intent)
    }
}
