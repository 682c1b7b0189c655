/*
 * Keeps a LinearLayout root, an inner LinearLayoutCompat and a divider view, set once and returned
 * as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ToolbarLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat toolbarLayout;

    @NonNull
    public final View divider;

    public ToolbarLayoutBinding(@NonNull LinearLayout root, @NonNull LinearLayoutCompat toolbarLayout,
            @NonNull View divider) {
        this.root = root;
        this.toolbarLayout = toolbarLayout;
        this.divider = divider;
    }

    /**
     * Hands out root widened to View; toolbarLayout is a separate child reference and is never
     * what this returns.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
