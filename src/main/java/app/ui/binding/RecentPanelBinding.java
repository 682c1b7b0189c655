package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a panel with a title and a list.
 * <p>
 * Layout: ConstraintLayout (root)
 * - AppCompatTextView: Panel title
 * - ConstraintLayout: Content container
 * - RecyclerView: List of items
 */
public final class RecentPanelBinding implements ViewBinding {
    /**
     * All fields are final and set once, so the binding stays tied to the views it was built with.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatTextView titleText;
    @NonNull public final ConstraintLayout contentLayout;
    @NonNull public final RecyclerView list;

    /**
     * Callers must pass the views in this order. rootView and contentLayout are both
     * ConstraintLayout, so swapping them compiles but makes getRoot return the inner container.
     */
    public RecentPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView titleText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView list) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.list = list;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
