/*
 * Runs the welcome screen shown before the home screen. It builds a LoadingStateBinding from the
 * welcome layout, sends three buttons to one click handler and requests consent at start. A stored
 * boolean that only the Start button writes decides whether the screen is skipped: initState reads
 * it and, when it is set, leaves for MainActivity at once. Start also records the current time,
 * then replaces this screen with home. The terms and privacy buttons open their pages on top, so
 * this screen stays in the back stack beneath them.
 */
package com.example.slide.ui.splash

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.applovin.exoplayer2.a.m0_2
import com.example.slide.ui.home.MainActivity
import com.example.slide.ui.privacy.PrivacyPolicyActivity
import com.example.slide.ui.privacy.TermOfUseActivity
import com.slideshow.photomusic.videomaker.R
import androidx.viewbinding.ViewBindings
import app.ads.ConsentManager
import app.base.BindingActivity
import app.base.ScreenConfig
import app.ui.binding.LoadingStateBinding
import v4.PrefsStore

class WelcomeActivity : BindingActivity<LoadingStateBinding>(), View.OnClickListener {

    /**
     * Lazy, so the store is built on first use, after the activity is attached to its context,
     * not during construction.
     */
    private val prefsLazy = lazy { PrefsStore(this) }
    companion object {
        const val defaultValue = 0
    }

    /**
     * Gives the layout through a lambda; createBinding inflates the same layout itself.
     */
    override val config: ScreenConfig
        get() = ScreenConfig({ R.layout.activity_welcome })

    /**
     * Holds nothing of its own to release.
     */
    override fun releaseResources() {

    }

    override fun onClick(view: View) {
        // Matches the clicked view against the bound buttons; a view that is none of the three
        // does nothing.
        when (view) {
            binding.startButton -> {
                // Each Start press overwrites the stored time with the current epoch milliseconds.
                // apply writes to disk in the background, but the in-memory value changes at once.
                prefsLazy.value.prefs.edit().apply {
                    putLong("open_app_first_time", System.currentTimeMillis())
                    apply()
                }
                // This is the flag initState reads on later launches to skip this screen.
                prefsLazy.value.prefs.edit().apply {
                    putBoolean("term_and_condition_id", true)
                    apply()
                }
                // finish only marks the activity to close once this handler returns, so the launch
                // below still runs. Back from home will not return here.
                finish()
                val intentMain = Intent(this, MainActivity::class.java)
                startActivity(intentMain)
            }

            binding.termOfUseButton -> {
                startActivity(Intent(this, TermOfUseActivity::class.java))
            }

            binding.privacyPolicyButton -> {
                startActivity(Intent(this, PrivacyPolicyActivity::class.java))
            }
        }
    }

    /**
     * Inflates with no parent and checks each required view in turn. id is set before each lookup,
     * so the exception names the first missing view. For example, if btn_start is absent, the
     * message ends in that entry's full resource name. Only the root and five views are passed on;
     * the rest are checked for presence alone.
     */
    override fun createBinding(): LoadingStateBinding {
        val view = layoutInflater.inflate(R.layout.activity_welcome, null, false)
        // id of the view being looked up, reported if it is missing
        var id = R.id.appCompatImageButton
        // The as cast throws ClassCastException if this view exists but is not a TextView; the
        // same holds for the other casts.
        val titleView = ViewBindings.findChildViewById<View>(view, R.id.appCompatImageButton) as TextView?
        if (titleView != null) {
            id = R.id.btn_privacy_policy
            val privacyPolicyButton = ViewBindings.findChildViewById<View>(view, R.id.btn_privacy_policy)
            if (privacyPolicyButton != null) {
                id = R.id.btn_start
                val startButton = ViewBindings.findChildViewById<View>(view, R.id.btn_start)
                if (startButton != null) {
                    id = R.id.btn_term_of_use
                    val termOfUseButton = ViewBindings.findChildViewById<View>(view, R.id.btn_term_of_use)
                    if (termOfUseButton != null) {
                        id = R.id.iv_splash
                        if ((ViewBindings.findChildViewById<View>(view, R.id.iv_splash) as AppCompatImageView?) != null) {
                            id = R.id.progressBar
                            val progressBar =
                                ViewBindings.findChildViewById<View>(view, R.id.progressBar) as ProgressBar?
                            if (progressBar != null) {
                                id = R.id.term_group
                                if ((ViewBindings.findChildViewById<View>(view, R.id.term_group) as LinearLayout?) != null) {
                                    id = R.id.textView
                                    if ((ViewBindings.findChildViewById<View>(view, R.id.textView) as TextView?) != null) {
                                        id = R.id.textView2
                                        if ((ViewBindings.findChildViewById<View>(view, R.id.textView2) as TextView?) != null) {
                                            id = R.id.textView7
                                            if ((ViewBindings.findChildViewById<View>(view, R.id.textView7) as TextView?) != null) {
                                                id = R.id.tv_privacy
                                                if ((ViewBindings.findChildViewById<View>(view, R.id.tv_privacy) as TextView?) != null) {
                                                    // The cast requires the layout's root to be a
                                                    // ConstraintLayout.
                                                    return LoadingStateBinding(
                                                        view as ConstraintLayout,
                                                        titleView,
                                                        privacyPolicyButton,
                                                        startButton,
                                                        termOfUseButton,
                                                        progressBar
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initState(savedInstanceState: Bundle?) {
        // Starts the consent request with this activity and an m0_2 built from the activity and
        // the manager. It runs before the flag check, so it runs even when the screen is skipped.
        val consentManager = ConsentManager.getInstance(this)
        consentManager.requestConsent(
            this,
                    m0_2(this, consentManager)
        )

        // Terms accepted at an earlier Start: go on to home, keeping the first-open time.
        if (prefsLazy.value.prefs.getBoolean("term_and_condition_id", false)) {
            // Same order as in onClick: finish, then launch home.
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun initViews() {
        // All three buttons use this activity as their listener, so onClick tells them apart by
        // view.
        binding.startButton.setOnClickListener(this)
        binding.termOfUseButton.setOnClickListener(this)
        binding.privacyPolicyButton.setOnClickListener(this)
    }


}
