/*
 * Holds final references to a LinearLayout root, two RecyclerViews, two image views and a progress
 * bar, and getRoot returns the root. The class only stores views and has no behaviour of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class MediaListBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final RecyclerView firstList;
	@NonNull
	public final AppCompatImageView leftIcon;
	@NonNull
	public final AppCompatImageView rightIcon;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView secondList;

	/**
	 * firstList and secondList share a type, as do leftIcon and rightIcon, so only argument
	 * position decides which list or icon each field holds.
	 */
	public MediaListBinding(@NonNull LinearLayout rootLayout, @NonNull RecyclerView firstList, @NonNull AppCompatImageView leftIcon, @NonNull AppCompatImageView rightIcon, @NonNull ProgressBar progressBar, @NonNull RecyclerView secondList) {
		this.rootLayout = rootLayout;
		this.firstList = firstList;
		this.leftIcon = leftIcon;
		this.rightIcon = rightIcon;
		this.progressBar = progressBar;
		this.secondList = secondList;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
