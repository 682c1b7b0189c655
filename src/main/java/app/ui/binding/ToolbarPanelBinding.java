package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a toolbar panel with a button row and divider.
 * <p>
 * Layout: ConstraintLayout
 * - LinearLayoutCompat: Button row
 * - View: Divider line
 */
public final class ToolbarPanelBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final LinearLayoutCompat toolbarRow;
    @NonNull public final View divider;

    /**
     * divider accepts any View. rootView must be the ConstraintLayout that getRoot returns.
     */
    public ToolbarPanelBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat toolbarRow, @NonNull View divider) {
        this.rootLayout = rootView;
        this.toolbarRow = toolbarRow;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
