package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a panel with two dividers.
 * <p>
 * Layout: LinearLayout
 * - View: Top divider
 * - View: Bottom divider
 */
public final class LinearFooterBinding implements ViewBinding {
    @NonNull public final LinearLayout rootLayout;
    @NonNull public final View topDivider;
    @NonNull public final View bottomDivider;

    /**
     * The root is a LinearLayout, not a ConstraintLayout. Both dividers are plain View, so
     * swapping topDivider and bottomDivider compiles without error.
     */
    public LinearFooterBinding(@NonNull LinearLayout rootView,
            @NonNull View topDivider, @NonNull View bottomDivider) {
        this.rootLayout = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
