/*
 * Stores a constraint layout root, one image view and a RecyclerView as final public fields, and
 * getRoot returns the root so the layout can be attached.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ThumbnailListBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final AppCompatImageView thumbnailView;
	@NonNull
	public final RecyclerView itemList;

	/**
	 * Each argument has a distinct type, so a misordered call fails to compile. The values are
	 * stored without null checks.
	 */
	public ThumbnailListBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView thumbnailView, @NonNull RecyclerView itemList) {
		this.rootLayout = rootLayout;
		this.thumbnailView = thumbnailView;
		this.itemList = itemList;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
