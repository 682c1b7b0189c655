/*
 * Dialog offering to save a draft or exit without saving. On attach it takes the host activity as
 * its OnSaveDraftListener. Its binding is built by hand from four required views, and
 * onViewCreated gives each of four clickable views a listener constructed with this dialog and the
 * value 1. SaveDraftClickHandler and ExitWithoutSavingHandler forward to the listener's two
 * callbacks, so they work only once attach has stored it.
 */
package app.draft.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.TabPanelBinding
import com.applovin.impl.a.a.b.a.d_2
import com.applovin.impl.mediation.debugger.ui.a.n_2
import com.applovin.mediation.nativeAds.a_2
import com.slideshow.photomusic.videomaker.R

class SaveDraftDialog : BindingDialogFragment<TabPanelBinding>() {

    /**
     * Stays uninitialized when the activity does not implement the interface, and reading it then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var onSaveDraftListener: OnSaveDraftListener
    var pendingSave = false

    /** True while "Exit without saving" is slid aside and its check shows (d_2 kind 1). */
    var editMode = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // An activity that does not implement the interface produces only a debug log, not a
        // crash. The failure surfaces later, when a handler uses the listener.
        try {
            onSaveDraftListener = activity as OnSaveDraftListener
        } catch (e: ClassCastException) {
            Log.d("SaveDraft", e.message.toString())
        }
    }

    // Instance state is not saved.
    override fun onSaveInstanceState(bundle: Bundle) {
    }

    /**
     * This is the same layout that createBinding inflates.
     */
    override fun getLayoutRes(): Int = R.layout.dialog_save_draft

    override fun createBinding(): TabPanelBinding {
        val view = layoutInflater.inflate(R.layout.dialog_save_draft, null, false)
        // Unlike the other dialogs here, all four lookups run before any check. The checks then go
        // btn_check, btn_exit_directly, btn_save, layout_exit, and the first missing view throws
        // NullPointerException naming it.
        val layout = ViewBindings.findChildViewById<View>(view, R.id.btn_check) as FrameLayout?
        val linearlayout = ViewBindings.findChildViewById<View>(view, R.id.btn_exit_directly) as LinearLayoutCompat?
        val layout2 = ViewBindings.findChildViewById<View>(view, R.id.btn_save) as LinearLayoutCompat?
        val findViewById = ViewBindings.findChildViewById<View>(view, R.id.layout_exit) as FrameLayout?
        if (layout != null) {
            if (linearlayout != null) {
                if (layout2 != null) {
                    return if (findViewById != null) {
                        // The root view is passed twice, once as the ConstraintLayout root and
                        // once as the last argument. A root of any other type makes the cast
                        // throw.
                        TabPanelBinding(
                            view as ConstraintLayout,
                            layout,
                            linearlayout,
                            layout2,
                            findViewById,
                            view
                        )
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.layout_exit
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.btn_save
                            )
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.btn_exit_directly
                        )
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btn_check
                    )
                )
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as TabPanelBinding).bottomBar.setOnClickListener(n_2(this, 1))
        (binding as TabPanelBinding).leftPanel.setOnClickListener(d_2(this, 1))
        (binding as TabPanelBinding).rightPanel.setOnClickListener(a_2(this, 1))
        (binding as TabPanelBinding).topFrame.setOnClickListener(ActionClickListener(this, 1))
    }

    /**
     * Implemented by the host activity. onSaveDraft and onExitWithoutSaving are the two outcomes
     * the dialog reports.
     */
    interface OnSaveDraftListener {
        fun onSaveDraft()
        fun onExitWithoutSaving()
    }

    /**
     * Because invoke is a suspend operator, an instance is called like a function, handler(), from
     * a coroutine, and it forwards to onSaveDraft.
     */
    class SaveDraftClickHandler(
        private val dialog: SaveDraftDialog
    ) {
        suspend operator fun invoke() {
            dialog.onSaveDraftListener.onSaveDraft()
        }
    }

    /**
     * Forwards the same way to onExitWithoutSaving, called through run() from a coroutine.
     */
    class ExitWithoutSavingHandler(
        private val dialog: SaveDraftDialog
    ) {
        suspend fun run() {
            dialog.onSaveDraftListener.onExitWithoutSaving()
        }
    }
}

/** The row that slides aside when "Exit without saving" is tapped: btn_exit_directly. */
val TabPanelBinding.contentLayout: LinearLayoutCompat get() = leftPanel

/** The check that then fades in and exits without saving: btn_check. */
val TabPanelBinding.checkView: FrameLayout get() = topFrame
