package app.draft.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.draft.DraftRepository
import app.draft.getListDraft
import com.example.slide.database.entities.Draft
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The home screen's "create video" dialog: start a new project, or pick one of the most recent
 * drafts (open, rename, duplicate, delete). "See all" opens My Studio.
 */
class CreateVideoDialog : BaseDialogFragment() {

    lateinit var draftRepository: DraftRepository

    private val draftAdapter = DraftAdapter(
        onItemClick = { draft -> openDraft(draft) },
        onRenameClick = { draft ->
            val view = layoutInflater.inflate(R.layout.dialog_rename_draft, null)
            val nameInput = view.findViewById<EditText>(R.id.edt_name)
            nameInput.setText(draft.title)
            val dialog = AlertDialog.Builder(requireContext()).setView(view)
                .setTitle(R.string.rename_draft)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.cancel, null)
                .show()
            // Replaces the button's own handler, so the dialog stays open until the rename decides.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(RenameDraftClickListener(nameInput, draft, dialog, this))
        },
        onDuplicateClick = { draft -> lifecycleScope.launchWhenStarted { DuplicateDraftTask(draft, this@CreateVideoDialog).run() } },
        onDeleteClick = { draft ->
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.are_you_sure_to_delete_the_draft)
                .setPositiveButton(R.string.ok, DeleteDraftClickListener(this, draft))
                .setNegativeButton(R.string.cancel, null)
                .show()
        },
    )

    override fun getLayoutRes(): Int = R.layout.dialog_create_video

    override fun initViews() {
        draftRepository = DraftRepository(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcvDraft).adapter = draftAdapter
    }

    override fun initData() {
        lifecycleScope.launchWhenStarted { reloadDrafts() }
    }

    override fun initListeners() {
        requireView().findViewById<View>(R.id.btn_new_project)
            .setOnClickListener { launchActivity(SelectActivity.createIntent(requireContext())) }
        requireView().findViewById<View>(R.id.btn_see_all).setOnClickListener(ActionClickListener(this, 0))
    }

    /**
     * Opens the draft in the editor, or first asks through MissingImageDialog (a child of this
     * dialog) when some of its photos or music files are gone.
     */
    private fun openDraft(draft: Draft) {
        val missing = draft.images.any { !File(it.url).exists() } ||
            draft.cropMusic.any { music -> music.track?.url?.let { !File(it).exists() } == true }
        if (missing) {
            MissingImageDialog().apply { arguments = bundleOf("DRAFT" to draft) }
                .show(childFragmentManager, "MissingImageDialog")
        } else {
            launchActivity(VideoCreateActivity.newIntent(requireContext(), draft, 1))
        }
    }

    /** Shows the most recent drafts, newest first, or the empty note when there are none. */
    suspend fun reloadDrafts() {
        val drafts = withContext(Dispatchers.IO) { draftRepository.getListDraft(RECENT_DRAFTS) }
        draftAdapter.items.clear()
        draftAdapter.items.addAll(drafts)
        draftAdapter.notifyDataSetChanged()
        requireView().findViewById<View>(R.id.tv_no_draft).visibility = if (drafts.isEmpty()) View.VISIBLE else View.GONE
    }

    fun onDraftRenamed() {
        lifecycleScope.launchWhenStarted { reloadDrafts() }
    }

    /** Leaves the dialog for another screen. */
    fun launchActivity(intent: Intent) {
        startActivity(intent)
        dismiss()
    }

    companion object {
        const val RECENT_DRAFTS = 5
    }
}
