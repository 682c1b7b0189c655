package app.draft.ui

import android.content.Intent
import app.ads.AdDismissListener

internal class DismissAndStartAction(
    private val dialog: MissingImageDialog,
    private val intent: Intent
) : AdDismissListener {
    override fun onAdDismissed() {
        // The parent fragment must be a CreateVideoDialog, or the cast throws ClassCastException.
        val parentFragment = dialog.requireParentFragment()
        (parentFragment as CreateVideoDialog).dismiss()
        dialog.dismiss()
        dialog.startActivity(intent)
    }
}
