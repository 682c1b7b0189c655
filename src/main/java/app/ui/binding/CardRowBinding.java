/*
 * Groups a LinearLayout root with three untyped child views and a title text view so callers can
 * reach them as fields; the class stores them and does nothing else.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class CardRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final AppCompatTextView titleView;

    /**
     * The three View parameters look the same to the compiler, so argument order alone decides
     * which view lands in firstView, secondView or thirdView.
     */
    public CardRowBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView, @NonNull AppCompatTextView titleView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
