package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a layout that exposes only its root.
 * <p>
 * Layout: ConstraintLayout
 */
public final class SimpleRootBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;

    /**
     * Exposes no child views. Callers that need children must find them from getRoot themselves.
     */
    public SimpleRootBinding(@NonNull ConstraintLayout rootView) {
        this.rootLayout = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
