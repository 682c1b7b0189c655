package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for an options panel with two rows and a divider.
 * <p>
 * Layout: LinearLayout
 * - LinearLayoutCompat: Top row of controls
 * - LinearLayoutCompat: Bottom row of controls
 * - View: Divider line
 */
public final class OptionsPanelBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final LinearLayoutCompat topRow;
    @NonNull public final LinearLayoutCompat bottomRow;
    @NonNull public final View divider;

    /**
     * topRow and bottomRow are both LinearLayoutCompat, so swapping them compiles without error.
     * The root is a plain LinearLayout, while the rows use the androidx compat class.
     */
    public OptionsPanelBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayoutCompat topRow, @NonNull LinearLayoutCompat bottomRow,
            @NonNull View divider) {
        this.rootLayout = rootView;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.divider = divider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
