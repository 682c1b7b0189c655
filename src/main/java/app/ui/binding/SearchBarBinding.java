/*
 * Keeps typed references to the views of a search bar layout. The constructor fills them once, and
 * callers reach them through getRoot and the public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a search bar with an input field.
 * <p>
 * Layout: ConstraintLayout
 * - View: Three dividers
 * - AppCompatEditText: Search input field
 * - View: Clear button
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final View topDivider;
    @NonNull public final View middleDivider;
    @NonNull public final View bottomDivider;
    @NonNull public final AppCompatEditText searchInput;
    @NonNull public final View clearButton;

    /**
     * Four parameters are plain View: the three dividers and the clear button. The compiler cannot
     * tell them apart, so the argument order alone decides which field receives which view.
     */
    public SearchBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull View topDivider, @NonNull View middleDivider, @NonNull View bottomDivider,
            @NonNull AppCompatEditText searchInput, @NonNull View clearButton) {
        this.rootLayout = rootView;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;
        this.searchInput = searchInput;
        this.clearButton = clearButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the root passed to the constructor.
        return rootLayout;
    }
}
