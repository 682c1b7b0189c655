/*
 * Holds final references to a LinearLayout root, an inner constraint layout, two card views and
 * two more linear layouts. getRoot returns the outer LinearLayout, not contentLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CardPanelBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;
	@NonNull
	public final ConstraintLayout contentLayout;
	@NonNull
	public final CardView topCard;
	@NonNull
	public final CardView bottomCard;
	@NonNull
	public final LinearLayout leftPanel;
	@NonNull
	public final LinearLayout rightPanel;

	/**
	 * The two CardView parameters share a type, as do the three LinearLayout parameters including
	 * the root. Only argument order keeps top from bottom and left from right, and it also keeps
	 * the root apart from the side panels.
	 */
	public CardPanelBinding(@NonNull LinearLayout rootLayout, @NonNull ConstraintLayout contentLayout, @NonNull CardView topCard, @NonNull CardView bottomCard, @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel) {
		this.rootLayout = rootLayout;
		this.contentLayout = contentLayout;
		this.topCard = topCard;
		this.bottomCard = bottomCard;
		this.leftPanel = leftPanel;
		this.rightPanel = rightPanel;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
