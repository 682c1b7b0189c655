/*
 * Holds a title text view, an inner ConstraintLayout and a RecyclerView under an outer
 * ConstraintLayout root, stored once and exposed unchanged.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class TextListBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * contentLayout has the same type as root, but getRoot returns the outer one. Code attaching
     * the screen must use root or getRoot rather than this field.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public TextListBinding(@NonNull ConstraintLayout root, @NonNull AppCompatTextView titleView,
            @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.titleView = titleView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
