/*
 * Keeps final references to a constraint layout root, three plain View dividers and a title
 * TextView, with getRoot returning the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ControlBarBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View topDivider;
	@NonNull
	public final View middleDivider;
	@NonNull
	public final View bottomDivider;
	@NonNull
	public final TextView titleText;

	/**
	 * The three dividers are all typed View, so passing them in the wrong order compiles and
	 * silently swaps which field names which view.
	 */
	public ControlBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull View topDivider, @NonNull View middleDivider, @NonNull View bottomDivider, @NonNull TextView titleText) {
		this.rootLayout = rootLayout;
		this.topDivider = topDivider;
		this.middleDivider = middleDivider;
		this.bottomDivider = bottomDivider;
		this.titleText = titleText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
