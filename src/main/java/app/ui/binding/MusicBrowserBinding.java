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
 * ViewBinding for a browser list with header texts and progress indicator.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - RelativeLayout: Progress container
 * - ProgressBar: Loading indicator
 * - RecyclerView: Scrollable list of items
 * - TextView: Title text
 * - TextView: Subtitle text
 */
public final class MusicBrowserBinding implements ViewBinding {
    /**
     * Every field is final and set once in the constructor, so the binding holds these exact views
     * for its whole lifetime.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final RecyclerView list;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;

    /**
     * The eight views must be passed in this order. leftIcon and rightIcon are a same-typed pair,
     * as are titleText and subtitleText, so a swapped call compiles and binds each one to the
     * other's view.
     */
    public MusicBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull RelativeLayout container, @NonNull ProgressBar progressBar,
            @NonNull RecyclerView list, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.container = container;
        this.progressBar = progressBar;
        this.list = list;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
