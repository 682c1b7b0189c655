/*
 * Holds a constraint layout root and two plain Views as final fields, and getRoot returns the
 * root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View cancelButton;
	@NonNull
	public final View overlay;

	/**
	 * cancelButton and overlay are both plain Views, so only argument order separates them.
	 */
	public ToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull View cancelButton, @NonNull View overlay) {
		this.rootLayout = rootLayout;
		this.cancelButton = cancelButton;
		this.overlay = overlay;
	}

	/**
	 * Returns the root rather than either child, so cancelButton and overlay are reached only
	 * through their fields.
	 */
	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
