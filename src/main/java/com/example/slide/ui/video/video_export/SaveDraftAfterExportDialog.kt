/*
 * Holds the just-exported draft, read from the ARG_DRAFT argument that newInstance sets and
 * written back when state is saved, and binds the layout's two panels to click listeners.
 * SaveDraftAction is a suspending function object given the dialog: it writes the draft through
 * DraftRepository, shows a toast and dismisses, as DiscardDraftAction does with a delete.
 */
package com.example.slide.ui.video.video_export

import app.ui.dialogs.MultiClickListener
import app.ui.listener.ClickListener
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.draft.DraftRepository
import app.ui.binding.DualListBinding
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Asked once the video is exported: keep the draft in My Studio (save) or delete it (discard).
 * Either way the dialog closes.
 */
class SaveDraftAfterExportDialog : BindingDialogFragment<DualListBinding>() {

    /**
     * Null if the arguments lacked a draft; the actions then skip the repository but still toast
     * and dismiss.
     */
    var draft: Draft? = null

    override fun createBinding(): DualListBinding {
        val view = layoutInflater.inflate(R.layout.dialog_save_draft_after_export, null, false)
        return DualListBinding(
            view as LinearLayout,
            ViewBindings.findChildViewById(view, R.id.btn_discard)!!,
            ViewBindings.findChildViewById(view, R.id.btn_save)!!,
            ViewBindings.findChildViewById(view, R.id.guideline)!!
        )
    }

    /**
     * Same layout createBinding inflates.
     */
    override fun getLayoutRes(): Int = R.layout.dialog_save_draft_after_export

    @Suppress("DEPRECATION")
    override fun readArguments(arguments: Bundle) {
        // Uses the deprecated untyped getParcelable, hence the suppression.
        draft = arguments.getParcelable(ARG_DRAFT)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Same key readArguments reads, so the draft is kept when the dialog is recreated.
        outState.putParcelable(ARG_DRAFT, draft)
    }

    // The same actions as MultiClickListener SAVE_DRAFT_EXPORT_DIALOG and ClickListener kind 4.
    override fun initListeners() {
        binding.rightPanel.setOnClickListener(MultiClickListener(this, MultiClickListener.SAVE_DRAFT_EXPORT_DIALOG))
        binding.leftPanel.setOnClickListener(ClickListener(this, 4))
    }

    /**
     * Saves the draft as it is now (it stays in My Studio), then closes the dialog.
     */
    class SaveDraftAction(
        val dialog: SaveDraftAfterExportDialog,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Taken before dismiss; requireContext throws IllegalStateException if the dialog is
            // no longer attached.
            val context = dialog.requireContext()
            // saveDraft gets the draft exactly as exported, with no changes made here.
            dialog.draft?.let { DraftRepository(context).saveDraft(it) }
            Toast.makeText(context, R.string.draft_saved, Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
    }

    companion object {
        private const val ARG_DRAFT = "draft"

        /**
         * Passing the draft as arguments lets FragmentManager restore it with the fragment.
         */
        fun newInstance(draft: Draft) = SaveDraftAfterExportDialog().apply { arguments = bundleOf(ARG_DRAFT to draft) }
    }
}
