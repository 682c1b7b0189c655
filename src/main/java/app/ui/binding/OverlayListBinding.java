/*
 * Stores a constraint layout root, two plain Views and a RecyclerView as final fields, and getRoot
 * returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class OverlayListBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View topView;
	@NonNull
	public final View bottomView;
	@NonNull
	public final RecyclerView itemList;

	/**
	 * topView and bottomView are both View, so reversing them still compiles and swaps the two
	 * fields.
	 */
	public OverlayListBinding(@NonNull ConstraintLayout rootLayout, @NonNull View topView, @NonNull View bottomView, @NonNull RecyclerView itemList) {
		this.rootLayout = rootLayout;
		this.topView = topView;
		this.bottomView = bottomView;
		this.itemList = itemList;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
