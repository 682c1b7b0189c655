/*
 * Holds the About screen's views as final fields, set once by the constructor, so screen code
 * reads fields instead of looking up ids. It keeps no other state and sets no listeners. getRoot
 * returns the ConstraintLayout passed in as root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The About screen (activity_about): back and feedback buttons, the privacy and terms links, the feedback
 * e-mail and the version text.
 */
public final class AboutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * This is typed as a plain View, so any kind of view can back it, and callers get only View
     * methods without a cast.
     */
    @NonNull
    public final View backButton;

    @NonNull
    public final View feedbackButton;

    @NonNull
    public final TextView privacyPolicyButton;

    @NonNull
    public final TextView termOfUseButton;

    /**
     * Both text fields require AppCompatTextView or a subclass, unlike the TextView link fields.
     */
    @NonNull
    public final AppCompatTextView emailText;

    @NonNull
    public final AppCompatTextView versionText;

    public AboutBinding(@NonNull ConstraintLayout root, @NonNull View backButton, @NonNull View feedbackButton,
            @NonNull TextView privacyPolicyButton, @NonNull TextView termOfUseButton,
            @NonNull AppCompatTextView emailText, @NonNull AppCompatTextView versionText) {
        this.root = root;
        this.backButton = backButton;
        this.feedbackButton = feedbackButton;
        this.privacyPolicyButton = privacyPolicyButton;
        this.termOfUseButton = termOfUseButton;
        this.emailText = emailText;
        this.versionText = versionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
