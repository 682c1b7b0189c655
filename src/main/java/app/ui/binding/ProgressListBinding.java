/*
 * Holds final references to a LinearLayout root, two plain View dividers, a progress bar, a
 * RecyclerView and a SeekBar. Callers read the fields directly and use getRoot, which returns the
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ProgressListBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final View divider;
	@NonNull
	public final View separator;
	@NonNull
	public final ProgressBar progressBar;
	@NonNull
	public final RecyclerView itemList;
	@NonNull
	public final SeekBar seekBar;

	/**
	 * divider and separator are both View, so they are told apart only by their position in the
	 * argument list.
	 */
	public ProgressListBinding(@NonNull LinearLayout rootLayout, @NonNull View divider, @NonNull View separator, @NonNull ProgressBar progressBar, @NonNull RecyclerView itemList, @NonNull SeekBar seekBar) {
		this.rootLayout = rootLayout;
		this.divider = divider;
		this.separator = separator;
		this.progressBar = progressBar;
		this.itemList = itemList;
		this.seekBar = seekBar;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
