package app.draft.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BindingDialogFragment
import app.draft.DraftRepository
import app.ui.binding.OptionsPanelBinding
import com.applovin.impl.mediation.debugger.ui.testmode.d_2
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.slideshow.photomusic.videomaker.R
import entities.Draft

class MissingImageDialog : BindingDialogFragment() {

    /**
     * This is set only in initViews(). Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var draftRepository: DraftRepository
    lateinit var draft: Draft

    override fun readArguments(bundle: Bundle) {
        // If "DRAFT" is missing from the bundle, the cast to Draft throws.
        draft = bundle.getParcelable<Parcelable>("DRAFT") as Draft
    }

    override fun getLayoutRes(): Int = R.layout.dialog_missing_image

    override fun initViews() {
        // Creating the repository needs a Context, and requireContext() only succeeds once the
        // fragment is attached.
        draftRepository = DraftRepository(requireContext())
    }

    /**
     * Required views are checked in order: btn_cancel, btn_ok, guideline, tv_body_contents,
     * tv_header. The first one missing throws a NullPointerException that names its resource.
     */
    override fun createBinding(): e2.a_2 {
        val view = layoutInflater.inflate(R.layout.dialog_missing_image, null, false)
        val layout = e2.b_2.a(R.id.btn_cancel, view) as LinearLayoutCompat?
        if (layout != null) {
            val linearlayout = e2.b_2.a(R.id.btn_ok, view) as LinearLayoutCompat?
            if (linearlayout != null) {
                // The guideline only has to exist. Its type is not checked.
                val findViewById = e2.b_2.a(R.id.guideline, view)
                if (findViewById != null) {
                    // Both text views must be present, but neither is kept in the binding.
                    if (e2.b_2.a(R.id.tv_body_contents, view) as AppCompatTextView? != null) {
                        return if (e2.b_2.a(R.id.tv_header, view) as AppCompatTextView? != null) {
                            // The root must be a LinearLayout, or the cast throws
                            // ClassCastException.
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
