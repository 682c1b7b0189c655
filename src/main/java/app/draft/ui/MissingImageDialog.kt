/*
 * Dialog fragment for a draft with missing files: it reads the Draft from its arguments, creates a
 * DraftRepository during view setup, builds its binding by hand and wires its two buttons to
 * listeners that receive this dialog. MissingFileCleanup and DismissAndStartAction both work
 * through this dialog, reading draft and draftRepository or dismissing it, so those fields must be
 * set before they run.
 */
package app.draft.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.draft.DraftRepository
import app.ui.binding.OptionsPanelBinding
import com.applovin.impl.mediation.debugger.ui.testmode.d_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.slideshow.photomusic.videomaker.R
import com.example.slide.database.entities.Draft

class MissingImageDialog : BindingDialogFragment<OptionsPanelBinding>() {

    /**
     * Both lateinit fields throw UninitializedPropertyAccessException if they are read before
     * readArguments and initViews have set them.
     */
    lateinit var draftRepository: DraftRepository
    lateinit var draft: Draft

    override fun readArguments(bundle: Bundle) {
        // A missing value under "DRAFT", or a value that is not a Draft, makes this cast throw.
        draft = bundle.getParcelable<Parcelable>("DRAFT") as Draft
    }

    /**
     * This is the same layout that createBinding inflates.
     */
    override fun getLayoutRes(): Int = R.layout.dialog_missing_image

    override fun initViews() {
        draftRepository = DraftRepository(requireContext())
    }

    override fun createBinding(): OptionsPanelBinding {
        // Inflated with no root, so the root element's layout_ attributes are not turned into
        // layout params here.
        val view = layoutInflater.inflate(R.layout.dialog_missing_image, null, false)
        // The required ids are checked in order: btn_cancel, btn_ok, guideline, tv_body_contents,
        // tv_header. The first one that is missing throws NullPointerException naming its
        // resource.
        val layout = ViewBindings.findChildViewById<View>(view, R.id.btn_cancel) as LinearLayoutCompat?
        if (layout != null) {
            val linearlayout = ViewBindings.findChildViewById<View>(view, R.id.btn_ok) as LinearLayoutCompat?
            if (linearlayout != null) {
                val findViewById = ViewBindings.findChildViewById<View>(view, R.id.guideline)
                if (findViewById != null) {
                    if (ViewBindings.findChildViewById<View>(view, R.id.tv_body_contents) as AppCompatTextView? != null) {
                        return if (ViewBindings.findChildViewById<View>(view, R.id.tv_header) as AppCompatTextView? != null) {
                            // Only the two buttons and the guideline go into the binding, while
                            // the two text views just have to exist. The root must be a
                            // LinearLayout or this cast throws.
                            OptionsPanelBinding(
                                view as LinearLayout,
                                layout,
                                linearlayout,
                                findViewById
                            )
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(
                                    view.resources.getResourceName(
                                        R.id.tv_header
                                    )
                                )
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: ".plus(
                                view.resources.getResourceName(
                                    R.id.tv_body_contents
                                )
                            )
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(
                            view.resources.getResourceName(
                                R.id.guideline
                            )
                        )
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.btn_ok
                        )
                    )
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.btn_cancel
                    )
                )
            )
        }
    }

    /**
     * After the base setup, both buttons get listeners constructed with this dialog and the value
     * 1, with binding cast to OptionsPanelBinding for each.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        (binding as OptionsPanelBinding).topRow.setOnClickListener(
            d_2(this, 1)
        )
        (binding as OptionsPanelBinding).bottomRow.setOnClickListener(
            e_2(this, 1)
        )
    }
}
