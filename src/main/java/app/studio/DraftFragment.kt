/*
 * Lists saved drafts and lets the user open, rename, copy or delete each one. onCreate builds the
 * repository and one adapter whose four callbacks hold the per-draft actions. onViewCreated
 * attaches that adapter to the list. fetchDraft loads every draft on the IO dispatcher, replaces
 * the adapter's items and toggles the empty-state layout. It runs on each resume and again after a
 * copy, and renameDraftCoroutine also calls it after a rename.
 */
package app.studio

import com.applovin.impl.privacy.a.k_2
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.draft.DraftRepository
import app.draft.duplicateDraft
import app.draft.getAllDraft
import app.ui.binding.TextListBinding
import com.applovin.impl.a.a.b.a.d_2
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DraftFragment : BindingFragment<TextListBinding>() {
    /**
     * Both lateinit fields are assigned only in onCreate, so callers such as renameDraftCoroutine
     * must not read them before onCreate has run.
     */
    lateinit var draftAdapter: DraftListAdapter
    lateinit var draftRepository: DraftRepository

    override fun createBinding(): TextListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_draft, null, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = R.id.btn_create_video
        val createButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
        if (createButton != null) {
            id = R.id.layout_no_draft
            val noDraftLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
            if (noDraftLayout != null) {
                id = R.id.rcvDraft
                val draftList = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (draftList != null) {
                    id = R.id.tv_no_video
                    if (ViewBindings.findChildViewById<AppCompatTextView>(view, id) != null) {
                        // tv_no_video is only checked for presence, and the root must be a
                        // ConstraintLayout or the cast throws.
                        return TextListBinding(view as ConstraintLayout, createButton, noDraftLayout, draftList)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        draftRepository = DraftRepository(requireContext())
        // The adapter is built once per fragment, so it outlives view recreation and is reattached
        // in onViewCreated. For rename, the positive button's listener is replaced after show(),
        // because getButton has no button before then. That replacement means OK runs
        // RenameClickListener instead of the builder's default handling.
        draftAdapter = DraftListAdapter(
            onItemClick = { draft ->
                startActivity(
                    VideoCreateActivity.newIntent(
                        requireContext(),
                        draft,
                        1
                    )
                )
            },
            onRename = { draft ->
                val view = layoutInflater.inflate(R.layout.dialog_rename_draft, null)
                val dialog =
                    AlertDialog.Builder(requireContext()).setView(view)
                        .setTitle(R.string.rename_draft)
                        .setPositiveButton(R.string.ok, ConsumeResultCallback(0))
                        .setNegativeButton(R.string.cancel, DismissClickListener(0))
                        .create()
                val editName = view.findViewById<EditText>(R.id.edt_name)
                editName.setText(draft.title)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()

                val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                btnPositive.setOnClickListener(
                    RenameClickListener(
                        editName,
                        draft,
                        dialog,
                        this@DraftFragment
                    )
                )
            },
            onCopy = { draft ->
                lifecycleScope.launchWhenResumed {
                    // Inside launchWhenResumed, this block waits while the fragment is not
                    // resumed, so the copy and refresh happen only while it is in the foreground.
                    draftRepository.duplicateDraft(draft.id)
                    // Reloading after the copy makes the new draft appear without waiting for the
                    // next resume.
                    fetchDraft()
                }
            },
            onDelete = { draft ->
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.are_you_sure_to_delete_the_draft))
                    .setTitle(R.string.confirm_delete)
                    .setPositiveButton(R.string.ok, k_2(this, draft, 1))
                    .setNegativeButton(R.string.cancel, CancelClickListener()).create().show()
            },
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume keeps the list current with changes made while the fragment
        // was not in the foreground.
        fetchDraft()
    }

    fun fetchDraft() {
        // launchWhenStarted suspends this block while the lifecycle is below STARTED, so the
        // binding is only touched while the view is in use.
        lifecycleScope.launchWhenStarted {
            val draftList = withContext(Dispatchers.IO) {
                draftRepository.getAllDraft()
            }
            // An empty result shows the placeholder and empties the list.
            if (draftList.isEmpty()) {
                draftAdapter.items.clear()
                draftAdapter.notifyDataSetChanged()
                (binding as TextListBinding).contentLayout.visibility = View.VISIBLE
            } else {
                val items = draftAdapter.items
                items.clear()
                // Clearing before adding replaces the list rather than appending to it; 5 old
                // drafts and 2 loaded leave exactly 2 items.
                items.addAll(ArrayList(draftList))
                draftAdapter.notifyDataSetChanged()
                (binding as TextListBinding).contentLayout.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding as TextListBinding).recyclerView.adapter = draftAdapter

        (binding as TextListBinding).titleView.setOnClickListener(d_2(this, 2))
    }

    /**
     * Each read builds a new ScreenConfig, and its layout lambda returns fragment_draft, the same
     * layout createBinding inflates.
     */
    override val config: ScreenConfig get() {
        return ScreenConfig({ R.layout.fragment_draft }, { false })
    }

    fun initObservers() {}

    override fun releaseResources() {}
}
