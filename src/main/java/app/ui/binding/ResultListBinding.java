/*
 * Holds final references to a results layout: a constraint layout root, three plain Views, a
 * progress bar, three RecyclerViews and two text views. It adds no behaviour. getRoot returns the
 * root so the tree can be attached, and the fields give direct access to each child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ResultListBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final View headerDivider;
	@NonNull
	public final View footerDivider;
	@NonNull
	public final View overlayView;
	@NonNull
	public final ProgressBar loadingBar;
	@NonNull
	public final RecyclerView firstList;
	@NonNull
	public final RecyclerView secondList;
	@NonNull
	public final RecyclerView thirdList;
	@NonNull
	public final TextView emptyText;
	@NonNull
	public final TextView countText;

	/**
	 * Ten views arrive in field order, grouped by type: three View, three RecyclerView and two
	 * TextView parameters. Any two within a group can be swapped without a compile error, which
	 * binds lists or labels to the wrong fields.
	 */
	public ResultListBinding(@NonNull ConstraintLayout rootLayout, @NonNull View headerDivider, @NonNull View footerDivider, @NonNull View overlayView, @NonNull ProgressBar loadingBar, @NonNull RecyclerView firstList, @NonNull RecyclerView secondList, @NonNull RecyclerView thirdList, @NonNull TextView emptyText, @NonNull TextView countText) {
		this.rootLayout = rootLayout;
		this.headerDivider = headerDivider;
		this.footerDivider = footerDivider;
		this.overlayView = overlayView;
		this.loadingBar = loadingBar;
		this.firstList = firstList;
		this.secondList = secondList;
		this.thirdList = thirdList;
		this.emptyText = emptyText;
		this.countText = countText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
