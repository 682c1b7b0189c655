/*
 * Keeps an image view, a divider view and a RecyclerView under a ConstraintLayout root, fixed at
 * construction and returned untouched.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final View divider;

    /**
     * This class attaches no adapter or layout manager to the list; it stays empty until a caller
     * supplies both.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public ImageListPanelBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageView,
            @NonNull View divider, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.imageView = imageView;
        this.divider = divider;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
