/*
 * Keeps a constraint layout root, a plain divider View and a WebView as final fields, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WebPageBinding2 implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View dividerView;
	@NonNull
	public final WebView webView;

	/**
	 * dividerView accepts any View, including a layout or a WebView, so a misplaced argument there
	 * still compiles.
	 */
	public WebPageBinding2(@NonNull ConstraintLayout rootLayout, @NonNull View dividerView, @NonNull WebView webView) {
		this.rootLayout = rootLayout;
		this.dividerView = dividerView;
		this.webView = webView;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
