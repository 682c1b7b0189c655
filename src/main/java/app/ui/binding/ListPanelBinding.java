/*
 * Wraps a LinearLayout root and one RecyclerView so callers can reach the list without an id
 * lookup; the class only stores the two references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    public ListPanelBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns root as a View; callers needing LinearLayout methods should read the root field
     * instead.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
