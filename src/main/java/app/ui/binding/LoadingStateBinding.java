package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a loading state panel with dividers.
 * <p>
 * Layout: ConstraintLayout
 * - TextView: Title/status text
 * - View: Dividers (three)
 * - ProgressBar: Loading indicator
 */
public final class LoadingStateBinding implements ViewBinding {
    /**
     * Fields are final and set only in the constructor. getRoot always returns rootLayout.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final TextView titleText;
    @NonNull public final View topDivider;
    @NonNull public final View bottomDivider;
    @NonNull public final View middleDivider;
    @NonNull public final ProgressBar progressBar;

    /**
     * The three divider parameters are all plain View. Passing them in the wrong order compiles
     * and silently changes which divider each field refers to.
     */
    public LoadingStateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull View topDivider, @NonNull View bottomDivider,
            @NonNull View middleDivider, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.middleDivider = middleDivider;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
