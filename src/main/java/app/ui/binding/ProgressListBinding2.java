/*
 * Holds the views of a list layout with a loading indicator as final fields that the constructor
 * fills once. The fields follow the layout order, but the constructor takes its arguments in a
 * different order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a list screen with a progress bar.
 * <p>
 * Layout: ConstraintLayout (root)
 * - RecyclerView: List of items
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RelativeLayout: Progress container
 * - ProgressBar: Loading indicator
 */
public final class ProgressListBinding2 implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final RecyclerView list;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;

    /**
     * Parameters come in a different order from the fields, with the root fifth and the list last.
     * The two AppCompatImageView parameters are adjacent, so swapping them compiles and silently
     * exchanges leftIcon and rightIcon.
     */
    public ProgressListBinding2(@NonNull ProgressBar progressBar,
            @NonNull RelativeLayout container,
            @NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon,
            @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list) {
        this.rootLayout = rootView;
        this.list = list;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root given as the fifth constructor argument.
        return rootLayout;
    }
}
