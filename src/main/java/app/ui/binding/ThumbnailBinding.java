/*
 * Holds a constraint layout root, a nested constraint layout and an image view as final fields.
 * getRoot returns the outer root, not contentLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ThumbnailBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final AppCompatImageView iconView;

	/**
	 * rootLayout and contentLayout share the ConstraintLayout type, so passing them reversed
	 * compiles but makes getRoot return the inner layout.
	 */
	public ThumbnailBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconView) {
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.iconView = iconView;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
