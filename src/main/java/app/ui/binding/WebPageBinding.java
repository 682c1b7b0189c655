/*
 * Holds a WebView and an overlay view under a ConstraintLayout root. The binding only stores them:
 * it loads no page, sets no client and changes no WebView settings.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * overlay is typed only as View, and this class does not link it to the WebView.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final WebView webView;

    public WebPageBinding(@NonNull ConstraintLayout root, @NonNull View overlay,
            @NonNull WebView webView) {
        this.root = root;
        this.overlay = overlay;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
