/*
 * Holds final references to a control panel: a LinearLayout root, six LinearLayoutCompat
 * containers, a nested constraint layout, a DiscreteSeekBar and a text view. It stores them and
 * nothing more, and getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import androidx.viewbinding.ViewBinding;

public final class VolumeControlBinding implements ViewBinding {

	@NonNull
	public final LinearLayout rootLayout;
	/**
	 * The six "buttons" are LinearLayoutCompat containers rather than Button widgets. Any click
	 * listener set through these fields goes on the layout container itself.
	 */
	@NonNull
	public final LinearLayoutCompat buttonOne;
	@NonNull
	public final LinearLayoutCompat buttonTwo;
	@NonNull
	public final LinearLayoutCompat buttonThree;
	@NonNull
	public final LinearLayoutCompat buttonFour;
	@NonNull
	public final LinearLayoutCompat buttonFive;
	@NonNull
	public final LinearLayoutCompat buttonSix;
	@NonNull
	public final ConstraintLayout controlsLayout;
	/**
	 * Typed as the library's DiscreteSeekBar rather than android.widget.SeekBar, so its listener
	 * and range methods come from that library's API.
	 */
	@NonNull
	public final DiscreteSeekBar volumeSeekBar;
	@NonNull
	public final TextView volumeText;

	/**
	 * The six button containers share a type, so swapping any two in the call compiles and rebinds
	 * them.
	 */
	public VolumeControlBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayoutCompat buttonOne, @NonNull LinearLayoutCompat buttonTwo, @NonNull LinearLayoutCompat buttonThree, @NonNull LinearLayoutCompat buttonFour, @NonNull LinearLayoutCompat buttonFive, @NonNull LinearLayoutCompat buttonSix, @NonNull ConstraintLayout controlsLayout, @NonNull DiscreteSeekBar volumeSeekBar, @NonNull TextView volumeText) {
		this.rootLayout = rootLayout;
		this.buttonOne = buttonOne;
		this.buttonTwo = buttonTwo;
		this.buttonThree = buttonThree;
		this.buttonFour = buttonFour;
		this.buttonFive = buttonFive;
		this.buttonSix = buttonSix;
		this.controlsLayout = controlsLayout;
		this.volumeSeekBar = volumeSeekBar;
		this.volumeText = volumeText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
