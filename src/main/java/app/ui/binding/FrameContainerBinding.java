/*
 * Wraps two FrameLayouts, a root and a content frame. getRoot returns the root, so callers who
 * want the inner frame must read contentFrame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class FrameContainerBinding implements ViewBinding {

	@NonNull
	public final FrameLayout rootLayout;
	@NonNull
	public final FrameLayout contentFrame;

	/**
	 * Both arguments are FrameLayout, so their order is the only thing that tells them apart.
	 */
	public FrameContainerBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentFrame) {
		this.rootLayout = rootLayout;
		this.contentFrame = contentFrame;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
