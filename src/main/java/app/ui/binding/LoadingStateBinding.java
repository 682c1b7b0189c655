package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a loading state panel with three buttons.
 * <p>
 * Layout: ConstraintLayout
 * - TextView: Title/status text
 * - View: Privacy policy, start and terms of use buttons
 * - ProgressBar: Loading indicator
 */
public final class LoadingStateBinding implements ViewBinding {
    /**
     * Fields are final and set only in the constructor. getRoot always returns rootLayout.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final View privacyPolicyButton;
    @NonNull public final View startButton;
    @NonNull public final View termOfUseButton;
    @NonNull public final ProgressBar progressBar;

    /**
     * The three button parameters are all plain View. Passing them in the wrong order compiles
     * and silently changes which button each field refers to.
     */
    public LoadingStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull View privacyPolicyButton, @NonNull View startButton,
            @NonNull View termOfUseButton, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.privacyPolicyButton = privacyPolicyButton;
        this.startButton = startButton;
        this.termOfUseButton = termOfUseButton;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
