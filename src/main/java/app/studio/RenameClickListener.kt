/*
 * Handles the rename dialog's confirm click. An unchanged name just cancels the dialog, an empty
 * name shows a toast and cancels it, and any other name goes to renameDraftCoroutine.
 */
package app.studio

import android.app.AlertDialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class RenameClickListener(
    private val input: EditText,
    private val draft: Draft,
    private val dialog: AlertDialog,
    private val fragment: DraftFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val newName = input.text.toString()
        // Because this check comes first, an empty name only counts as an error when the current
        // title is not empty.
        if (newName == draft.title) {
            dialog.cancel()
            return
        }
        if (TextUtils.isEmpty(newName)) {
            Toast.makeText(fragment.requireContext(), R.string.please_enter_file_name, Toast.LENGTH_SHORT).show()
            dialog.cancel()
            return
        }
        // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
        // lifecycle is destroyed.
        fragment.lifecycleScope.launch { renameDraftCoroutine(fragment, newName, draft, dialog) }
    }
}
