package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a layout with two icons and a list.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RecyclerView: List of items
 */
public final class AlbumGridBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RecyclerView list;

    /**
     * Here the icons come before rootView, and the ConstraintLayout is the third argument.
     * Swapping leftIcon and rightIcon also compiles silently.
     */
    public AlbumGridBinding(@NonNull AppCompatImageView leftIcon,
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
