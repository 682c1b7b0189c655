/*
 * Collects final references to a screen's containers: a constraint layout root, five more
 * constraint layouts, an icon, a LinearLayoutCompat button bar, a shadow view and five frame
 * layouts. The object only stores them and runs no logic. Callers read the public fields and use
 * getRoot, which returns the root, to attach the whole tree.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class MainLayoutBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final ConstraintLayout headerLayout;
	@NonNull
	public final ConstraintLayout bodyLayout;
	@NonNull
	public final ConstraintLayout footerLayout;
	@NonNull
	public final AppCompatImageView iconView;
	@NonNull
	public final LinearLayoutCompat buttonBar;
	@NonNull
	public final ConstraintLayout panelLayout;
	@NonNull
	public final ConstraintLayout overlayLayout;
	@NonNull
	public final View shadowView;
	/**
	 * The five frames share one type and differ only by name, so which container each field points
	 * at is fixed by the order of the constructor arguments.
	 */
	@NonNull
	public final FrameLayout frameOne;
	@NonNull
	public final FrameLayout frameTwo;
	@NonNull
	public final FrameLayout frameThree;
	@NonNull
	public final FrameLayout frameFour;
	@NonNull
	public final FrameLayout frameFive;

	/**
	 * Takes fourteen views in field order. Six are ConstraintLayout (root included) and five are
	 * FrameLayout, so a call that misorders views within either group still compiles. Such a call
	 * could even make getRoot return the wrong layout.
	 */
	public MainLayoutBinding(@NonNull ConstraintLayout rootLayout, @NonNull ConstraintLayout headerLayout, @NonNull ConstraintLayout bodyLayout, @NonNull ConstraintLayout footerLayout, @NonNull AppCompatImageView iconView, @NonNull LinearLayoutCompat buttonBar, @NonNull ConstraintLayout panelLayout, @NonNull ConstraintLayout overlayLayout, @NonNull View shadowView, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour, @NonNull FrameLayout frameFive) {
		this.rootLayout = rootLayout;
		this.headerLayout = headerLayout;
		this.bodyLayout = bodyLayout;
		this.footerLayout = footerLayout;
		this.iconView = iconView;
		this.buttonBar = buttonBar;
		this.panelLayout = panelLayout;
		this.overlayLayout = overlayLayout;
		this.shadowView = shadowView;
		this.frameOne = frameOne;
		this.frameTwo = frameTwo;
		this.frameThree = frameThree;
		this.frameFour = frameFour;
		this.frameFive = frameFive;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
