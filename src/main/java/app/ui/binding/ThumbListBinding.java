package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a thumbnail list layout with two icons.
 * <p>
 * Layout: ConstraintLayout (root)
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RecyclerView: List of thumbnails
 */
public final class ThumbListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RecyclerView list;

    /**
     * The icons come first and rootView third, and callers must follow this order. leftIcon and
     * rightIcon share a type, so swapping them compiles silently.
     */
    public ThumbListBinding(@NonNull AppCompatImageView leftIcon,
            @NonNull AppCompatImageView rightIcon, @NonNull ConstraintLayout rootView,
            @NonNull RecyclerView list) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.list = list;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
