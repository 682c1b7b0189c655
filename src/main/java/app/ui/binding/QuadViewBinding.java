/*
 * Holds a LinearLayout root and three child views typed only as View; the class stores them and
 * exposes getRoot, with no other logic.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuadViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    /**
     * Every argument after root is a View, so a caller that passes them out of order gets no
     * compile error and no runtime check.
     */
    public QuadViewBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
