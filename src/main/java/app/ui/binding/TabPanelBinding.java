/*
 * Stores two frames, two LinearLayoutCompat panels and a bottom ConstraintLayout under a
 * ConstraintLayout root, all fixed at construction. Nothing here switches between the panels or
 * fills the frames.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TabPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final LinearLayoutCompat leftPanel;

    @NonNull
    public final LinearLayoutCompat rightPanel;

    @NonNull
    public final FrameLayout bottomFrame;

    @NonNull
    public final ConstraintLayout bottomBar;

    /**
     * The arguments include same-typed pairs: topFrame and bottomFrame are FrameLayout, and
     * leftPanel and rightPanel are LinearLayoutCompat. Argument order at the call site is the only
     * guard against mixing them up.
     */
    public TabPanelBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout topFrame,
            @NonNull LinearLayoutCompat leftPanel, @NonNull LinearLayoutCompat rightPanel,
            @NonNull FrameLayout bottomFrame, @NonNull ConstraintLayout bottomBar) {
        this.root = root;
        this.topFrame = topFrame;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.bottomFrame = bottomFrame;
        this.bottomBar = bottomBar;
    }

    /**
     * Returns root, not bottomBar, even though both are ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
