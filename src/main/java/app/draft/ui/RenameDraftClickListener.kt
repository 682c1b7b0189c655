/*
 * Confirm-click handler for a rename prompt. It reads the typed name and cancels the prompt
 * without renaming when the name is unchanged or empty, showing a toast in the empty case.
 * Otherwise it runs RenameDraftCoroutine in the dialog's lifecycle scope.
 */
package app.draft.ui

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R

class RenameDraftClickListener(
    private val nameInput: EditText,
    private val draft: Draft,
    private val alertDialog: AlertDialog,
    private val dialog: CreateVideoDialog
) : View.OnClickListener {

    override fun onClick(p0: View?) {
        val newName = nameInput.text.toString()
        // This check runs before the empty check. If the title is already empty and the input is
        // empty, the prompt closes here and no toast appears.
        if (newName == draft.title) {
            alertDialog.cancel()
            return
        }
        if (newName.isEmpty()) {
            Toast.makeText(dialog.requireContext(), R.string.please_enter_file_name, Toast.LENGTH_SHORT).show()
            alertDialog.cancel()
            return
        }
        dialog.lifecycleScope.launchWhenStarted {
            // The prompt is not closed on this path. alertDialog is passed to the coroutine along
            // with the new name and the draft.
            RenameDraftCoroutine(dialog, newName, draft, alertDialog).invoke(this)
        }
    }
}
