package app.draft.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.base.BindingDialogFragment
import app.ui.binding.ToolbarLayoutBinding
import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.slideshow.photomusic.videomaker.R

class RestoreDraftErrorDialog : BindingDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_restore_draft_error

    override fun createBinding(): e2.a_2 {
        val view = layoutInflater.inflate(R.layout.dialog_restore_draft_error, null, false)
        // btn_got_it is checked before any other view is looked up. If it is missing, nothing else
        // is checked.
        val layout = e2.b_2.a(R.id.btn_got_it, view) as LinearLayoutCompat?
        if (layout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.btn_got_it)))
        }
        // guideline, tv_body_contents and tv_header must all exist. Only the button and the
        // guideline are kept.
        val findViewById = e2.b_2.a(R.id.guideline, view)
        return if (findViewById != null) {
            if (e2.b_2.a(R.id.tv_body_contents, view) as AppCompatTextView? != null) {
                if (e2.b_2.a(R.id.tv_header, view) as AppCompatTextView? != null) {
                    // The root must be a LinearLayout, or the cast throws ClassCastException.
                    ToolbarLayoutBinding(view as LinearLayout, layout, findViewById)
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_header)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.tv_body_contents)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline)))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        (binding as ToolbarLayoutBinding).toolbarLayout.setOnClickListener(m_2(this, 2))
    }
}
