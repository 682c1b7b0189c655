/*
 * Groups the views of one inflated picker layout as final fields, which the constructor sets once
 * and callers read directly. getRoot exposes the top-level ConstraintLayout as the view this
 * binding represents. No lookup or inflation happens here, so whoever calls the constructor must
 * pass views from the same hierarchy.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a picker screen with progress and list views.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RelativeLayout: Progress container
 * - ProgressBar: Loading indicator
 * - RecyclerView: List of items
 * - TextView: Title, subtitle and footer texts
 */
public final class MediaPickerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView list;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final TextView footerText;

    /**
     * The title, subtitle and footer parameters sit side by side and are all TextView, and the two
     * icon parameters also share a type. Passing any of them in the wrong order compiles and
     * leaves fields pointing at the wrong views.
     */
    public MediaPickerBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView list, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull TextView footerText) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.progressBar = progressBar;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Always the root given to the constructor.
        return rootLayout;
    }
}
