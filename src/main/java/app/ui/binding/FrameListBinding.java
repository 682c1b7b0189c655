package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding for a screen with a control row and content frames.
 * <p>
 * Layout: FrameLayout (root)
 * - FrameLayout: Bottom container
 * - LinearLayoutCompat: Control row
 * - RecyclerView: Scrollable list
 * - FrameLayout: Content container
 * - AppCompatTextView: Empty state message
 */
public final class FrameListBinding implements ViewBinding {
    /**
     * topFrame is the view that getRoot returns. This class has no rootLayout field.
     */
    @NonNull public final FrameLayout topFrame;
    @NonNull
    public final FrameLayout bottomFrame;
    @NonNull public final LinearLayoutCompat toolbarRow;
    @NonNull public final RecyclerView list;
    @NonNull public final FrameLayout contentFrame;
    @NonNull public final AppCompatTextView emptyText;

    /**
     * topFrame, bottomFrame and contentFrame are all FrameLayout. Passing them in another order
     * compiles but changes which view getRoot returns.
     */
    public FrameListBinding(@NonNull FrameLayout topFrame, @NonNull FrameLayout bottomFrame,
            @NonNull LinearLayoutCompat toolbarRow, @NonNull RecyclerView list,
            @NonNull FrameLayout contentFrame, @NonNull AppCompatTextView emptyText) {
        this.topFrame = topFrame;
        this.bottomFrame = bottomFrame;
        this.toolbarRow = toolbarRow;
        this.list = list;
        this.contentFrame = contentFrame;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return topFrame;
    }
}
