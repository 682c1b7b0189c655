/*
 * Gives final, public access to a list panel's views: a LinearLayout root, two RecyclerViews, two
 * image views and a progress bar. Callers construct it with every view and read the fields
 * directly, and getRoot returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding2 implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final RecyclerView itemList;
	@NonNull
	public final AppCompatImageView leftIcon;
	@NonNull
	public final AppCompatImageView rightIcon;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView secondaryList;

	/**
	 * itemList and secondaryList are both RecyclerView, and the two icons are both
	 * AppCompatImageView. Swapping either pair in the call compiles unnoticed and rebinds the
	 * fields.
	 */
	public ListPanelBinding2(@NonNull LinearLayout rootLayout, @NonNull RecyclerView itemList, @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon, @NonNull ProgressBar progressBar, @NonNull RecyclerView secondaryList) {
		this.rootLayout = rootLayout;
		this.itemList = itemList;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.progressBar = progressBar;
		this.secondaryList = secondaryList;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
