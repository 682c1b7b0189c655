package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.l4digital.fastscroll.FastScrollRecyclerView;

/**
 * ViewBinding for a list screen with fast scroll support and a progress bar.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView: Left icon
 * - AppCompatImageView: Right icon
 * - View: Divider
 * - FastScrollRecyclerView: List with fast scroll indicator
 * - RelativeLayout: Progress container
 * - ProgressBar: Loading indicator
 */
public final class FastScrollListBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView leftIcon;
    @NonNull public final AppCompatImageView rightIcon;
    @NonNull public final View divider;
    @NonNull public final FastScrollRecyclerView fastScrollList;
    @NonNull public final RelativeLayout container;
    @NonNull public final ProgressBar progressBar;

    /**
     * The list must be a FastScrollRecyclerView from com.l4digital.fastscroll, not a plain
     * RecyclerView. divider is a plain View. leftIcon and rightIcon share a type, so passing them
     * swapped compiles and silently exchanges the icons.
     */
    public FastScrollListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon,
            @NonNull View divider, @NonNull FastScrollRecyclerView fastScrollList,
            @NonNull RelativeLayout container, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.divider = divider;
        this.fastScrollList = fastScrollList;
        this.container = container;
        this.progressBar = progressBar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
