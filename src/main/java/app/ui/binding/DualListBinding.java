/*
 * Holds a LinearLayout root, two LinearLayoutCompat side panels and a divider view, set once and
 * exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class DualListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final LinearLayoutCompat leftPanel;

    @NonNull
    public final LinearLayoutCompat rightPanel;

    @NonNull
    public final View divider;

    /**
     * leftPanel and rightPanel have the same type, so only the argument order keeps them from
     * being swapped.
     */
    public DualListBinding(@NonNull LinearLayout root, @NonNull LinearLayoutCompat leftPanel,
            @NonNull LinearLayoutCompat rightPanel, @NonNull View divider) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
