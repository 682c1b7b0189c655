/*
 * Stores a LinearLayout root, two plain views and a RecyclerView, fixed at construction and
 * exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * firstView and secondView are both View, so only argument order tells them apart; the list is
     * left without an adapter or layout manager.
     */
    public RecyclerPanelBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
