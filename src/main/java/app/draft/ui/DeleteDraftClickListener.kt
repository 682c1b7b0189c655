/*
 * Dialog button listener that runs a DeleteDraftTask for its draft in the CreateVideoDialog's
 * lifecycle scope once that lifecycle is at least STARTED. The clicked button and its index are
 * ignored.
 */
package app.draft.ui

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.example.slide.database.entities.Draft

class DeleteDraftClickListener(
    private val dialog: CreateVideoDialog,
    private val draft: Draft
) : DialogInterface.OnClickListener {

    override fun onClick(p0: DialogInterface?, p1: Int) {
        dialog.lifecycleScope.launchWhenStarted {
            DeleteDraftTask(
                dialog, draft
            ).run()
        }
    }
}
