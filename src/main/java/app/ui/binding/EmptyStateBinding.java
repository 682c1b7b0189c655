package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a screen with an icon, a list and a progress indicator.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Icon
 * - RelativeLayout: Progress container
 * - ProgressBar: Loading indicator
 * - RecyclerView: List of items
 * - AppCompatTextView: Title text
 */
public final class EmptyStateBinding implements ViewBinding {
    /**
     * getRoot returns rootLayout. container, progressBar and list are exposed as separate fields
     * and are never the root.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView icon;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView list;
    @NonNull public final AppCompatTextView titleText;

    /**
     * The icon parameter is named leftIcon but is stored in the field icon. This class has no
     * rightIcon.
     */
    public EmptyStateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull RelativeLayout container,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView list,
            @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootView;
        this.icon = leftIcon;
        this.container = container;
        this.progressBar = progressBar;
        this.list = list;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
