/*
 * Collects the views of an image editing screen under a ConstraintLayout root. These include a
 * nested ToolbarPanel, a PhotoEditorView, a SplashView, a progress bar and the frames around them.
 * Callers create it once and then read fields; the class shows, hides or loads nothing itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.slide.ui.edit_image.framework.PhotoEditorView;
import com.example.slide.ui.edit_image.framework.splash.SplashView;

public final class EditorScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View statusView;

    @NonNull
    public final View footerView;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * ToolbarPanel is held as a field typed by its own class; getRoot returns only this screen's
     * root, never a view inside that panel.
     */
    @NonNull
    public final ToolbarPanel toolbarPanel;

    @NonNull
    public final FrameLayout previewFrame;

    @NonNull
    public final FrameLayout overlayFrame;

    @NonNull
    public final View imageView;

    @NonNull
    public final PhotoEditorView photoEditor;

    /**
     * The binding never changes the visibility of progressBar or splashView, so showing or hiding
     * them is up to the caller.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SplashView splashView;

    @NonNull
    public final RelativeLayout bottomBar;

    /**
     * Twelve arguments are stored in order. statusView, footerView and imageView are all plain
     * View, and previewFrame and overlayFrame are both FrameLayout, so swapping any of these
     * compiles.
     */
    public EditorScreenBinding(@NonNull ConstraintLayout root, @NonNull View statusView,
            @NonNull View footerView, @NonNull ConstraintLayout contentLayout,
            @NonNull ToolbarPanel toolbarPanel, @NonNull FrameLayout previewFrame,
            @NonNull FrameLayout overlayFrame, @NonNull View imageView,
            @NonNull PhotoEditorView photoEditor, @NonNull ProgressBar progressBar,
            @NonNull SplashView splashView, @NonNull RelativeLayout bottomBar) {
        this.root = root;
        this.statusView = statusView;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.toolbarPanel = toolbarPanel;
        this.previewFrame = previewFrame;
        this.overlayFrame = overlayFrame;
        this.imageView = imageView;
        this.photoEditor = photoEditor;
        this.progressBar = progressBar;
        this.splashView = splashView;
        this.bottomBar = bottomBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
