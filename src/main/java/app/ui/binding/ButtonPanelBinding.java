/*
 * Keeps references to a panel made of a container frame, a button, an icon and two text views
 * under a ConstraintLayout root. The object is built once through the constructor and only read
 * afterwards; it sets no listener, text or image on any view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ButtonPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * titleView and subtitleView share a type and sit next to each other, so swapping them at the
     * call site compiles and mislabels the two texts.
     */
    public ButtonPanelBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout container,
            @NonNull Button actionButton, @NonNull AppCompatImageView iconView,
            @NonNull AppCompatTextView titleView, @NonNull AppCompatTextView subtitleView) {
        this.root = root;
        this.container = container;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
