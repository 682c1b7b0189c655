/*
 * Pairs a constraint layout root with the card view inside it, exposing both as final fields, and
 * getRoot returns the root passed to the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardHeaderBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final CardView cardView;

	public CardHeaderBinding(@NonNull ConstraintLayout rootLayout, @NonNull CardView cardView) {
		this.rootLayout = rootLayout;
		this.cardView = cardView;
	}

	/**
	 * Returns the outer root rather than cardView, so attaching this binding attaches the whole
	 * container.
	 */
	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
