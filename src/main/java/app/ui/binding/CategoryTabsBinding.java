/*
 * Holds direct references to the views of one inflated layout, so callers reach them through
 * fields instead of looking them up by id. The constructor stores each argument unchanged in a
 * final field, and getRoot hands back the top-level ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a screen with two RecyclerView lists.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RelativeLayout: Content container
 * - RecyclerView: Primary list
 * - RecyclerView: Secondary list
 * - AppCompatTextView: Screen title
 */
public final class CategoryTabsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RelativeLayout container;
    @NonNull public final RecyclerView list;
    @NonNull public final RecyclerView secondList;
    @NonNull public final AppCompatTextView titleText;

    /**
     * Arguments are matched by position only. The two icon parameters share a type, and so do the
     * two lists, so swapping either pair compiles and silently rebinds the fields.
     */
    public CategoryTabsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull RelativeLayout container, @NonNull RecyclerView list,
            @NonNull RecyclerView secondList, @NonNull AppCompatTextView titleText) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.list = list;
        this.secondList = secondList;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the same root that was passed to the constructor.
        return rootLayout;
    }
}
