/*
 * Builds the About screen, which shows the app version and offers back, feedback mail, terms of
 * use and privacy policy actions. createBinding inflates the layout and checks every expected
 * child view, keeping six of them in AboutBinding. The base class reads these later as binding.
 * initState fills in the version text, and initViews routes the four buttons to this activity's
 * onClick. onClick then picks the action by comparing the clicked view with the bound views.
 */
package com.example.slide.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingActivity
import app.base.ScreenConfig
import app.ui.binding.AboutBinding
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.slideshow.photomusic.videomaker.R
import androidx.viewbinding.ViewBindings

class AboutActivity : BindingActivity<AboutBinding>(), View.OnClickListener {

    /**
     * The layout is given as a lambda that returns the resource id; it is the same layout that
     * createBinding inflates.
     */
    override val config get() = ScreenConfig({ R.layout.activity_about })

    override fun createBinding(): AboutBinding {
        // The view is inflated with no parent and is not attached, so the returned view is the
        // layout's root.
        val view = layoutInflater.inflate(R.layout.activity_about, null, false)
        // Id of the view currently looked up; reported when it is missing from the layout
        var missingId = R.id.btn_back
        // Each lookup first sets missingId and then exits the run block through return@run if the
        // view is absent. For example, if btn_feedback is missing, the code after the block
        // reports btn_feedback. A view that exists but has another type fails at its cast rather
        // than here.
        run {
            val backButton = ViewBindings.findChildViewById<View>(view, R.id.btn_back) ?: return@run
            missingId = R.id.btn_feedback
            val feedbackButton = ViewBindings.findChildViewById<View>(view, R.id.btn_feedback) ?: return@run
            missingId = R.id.btn_privacy_policy
            val privacyPolicyButton =
                ViewBindings.findChildViewById<View>(view, R.id.btn_privacy_policy) as TextView? ?: return@run
            missingId = R.id.btn_term_of_use
            val termOfUseButton =
                ViewBindings.findChildViewById<View>(view, R.id.btn_term_of_use) as TextView? ?: return@run
            missingId = R.id.cardView
            // The views from here to tv_email_label, except tv_email, are only checked for
            // presence and type; the binding does not keep them.
            ViewBindings.findChildViewById<View>(view, R.id.cardView) as CardView? ?: return@run
            missingId = R.id.cardView2
            ViewBindings.findChildViewById<View>(view, R.id.cardView2) as CardView? ?: return@run
            missingId = R.id.guideline
            ViewBindings.findChildViewById<View>(view, R.id.guideline) as AppCompatTextView? ?: return@run
            missingId = R.id.iv_back
            ViewBindings.findChildViewById<View>(view, R.id.iv_back) as AppCompatImageView? ?: return@run
            missingId = R.id.iv_feedback_content
            ViewBindings.findChildViewById<View>(view, R.id.iv_feedback_content) as AppCompatTextView? ?: return@run
            missingId = R.id.iv_slideshow
            ViewBindings.findChildViewById<View>(view, R.id.iv_slideshow) as AppCompatTextView? ?: return@run
            missingId = R.id.iv_splash
            ViewBindings.findChildViewById<View>(view, R.id.iv_splash) as AppCompatImageView? ?: return@run
            missingId = R.id.textView5
            ViewBindings.findChildViewById<View>(view, R.id.textView5) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_about
            ViewBindings.findChildViewById<View>(view, R.id.tv_about) as TextView? ?: return@run
            missingId = R.id.tv_email
            val emailText =
                ViewBindings.findChildViewById<View>(view, R.id.tv_email) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_email_label
            ViewBindings.findChildViewById<View>(view, R.id.tv_email_label) as AppCompatTextView? ?: return@run
            missingId = R.id.tv_version
            val versionText =
                ViewBindings.findChildViewById<View>(view, R.id.tv_version) as AppCompatTextView? ?: return@run
            // The function returns only from here, once every lookup has passed; the root must be
            // a ConstraintLayout or the cast throws.
            return AboutBinding(
                view as ConstraintLayout,
                backButton,
                feedbackButton,
                privacyPolicyButton,
                termOfUseButton,
                emailText,
                versionText
            )
        }
        // getResourceName gives the full package:type/name form, so the message names the exact
        // missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initState(savedInstanceState: Bundle?) {
        // The version is fixed in code and formatted into the app_version_format string resource.
        binding.versionText.text = getString(R.string.app_version_format, "2.0.5")
    }

    override fun initViews() {
        binding.backButton.setOnClickListener(this)
        binding.privacyPolicyButton.setOnClickListener(this)
        binding.termOfUseButton.setOnClickListener(this)
        binding.feedbackButton.setOnClickListener(this)
    }

    /**
     * The activity holds nothing beyond its views, so there is nothing to release.
     */
    override fun releaseResources() {}

    override fun onClick(view: View) {
        // Views are matched by equality against the bound instances, so a click from any other
        // view does nothing.
        if (view == binding.backButton) {
            onBackPressed()
        } else if (view == binding.feedbackButton) {
            // Addressed with a mailto: uri and no type, so that mail apps answer.
            val intent = Intent(Intent.ACTION_SENDTO)
            // The recipient list is the text currently shown in the email view, while the mailto
            // data sets a separate fixed address.
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(binding.emailText.text.toString()))
            intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
            intent.data = Uri.parse("mailto:feedback@mail.example")
            try {
                // Any exception from starting the chooser is caught and dropped, so the screen
                // stays open with no message.
                startActivity(Intent.createChooser(intent, "Send mail..."))
            } catch (ignored: Exception) {
            }
        } else if (view == binding.termOfUseButton) {
            this.startActivity(Intent(this, TermOfUseActivity::class.java))
        } else if (view == binding.privacyPolicyButton) {
            this.startActivity(Intent(this, PrivacyPolicyActivity::class.java))
        }
    }
}
