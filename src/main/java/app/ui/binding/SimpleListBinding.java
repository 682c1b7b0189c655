/*
 * Pairs a LinearLayout root with one RecyclerView; the object stores both and offers the root
 * through getRoot, with no other behaviour.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SimpleListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * The list gets no adapter here, so it shows nothing until the caller attaches one.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public SimpleListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
