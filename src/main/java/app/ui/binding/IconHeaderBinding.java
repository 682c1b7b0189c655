/*
 * Holds a constraint layout root and one image view as final fields, with getRoot returning the
 * root for attaching the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class IconHeaderBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final AppCompatImageView iconView;

	public IconHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView iconView) {
		this.rootLayout = rootLayout;
		this.iconView = iconView;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
