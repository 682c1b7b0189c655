/*
 * Holds an image view, a RecyclerView and an overlay view under a ConstraintLayout root. The
 * fields are assigned once, and the class sets no adapter, image or visibility.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ImageListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * overlay is typed only as View, so the binding promises nothing about which subclass sits
     * there.
     */
    @NonNull
    public final View overlay;

    public ImageListBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageView,
            @NonNull RecyclerView recyclerView, @NonNull View overlay) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
