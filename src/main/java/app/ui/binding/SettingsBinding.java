/*
 * Gathers final references to every view of a large form-style layout, thirty-four in all. These
 * are a constraint layout root, eight plain separator Views, an edit text, five frames, three
 * LinearLayoutCompat rows, a footer constraint layout and five RecyclerViews. The rest are four
 * seek bars, two switches, two LinearLayout panels and two text views. The class holds no state
 * beyond these references and runs no logic. getRoot returns the constraint layout root, not
 * toolbarPanel or bottomPanel, so the root is the view to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final LinearLayout toolbarPanel;
	/**
	 * The eight separators are typed as plain View, so nothing but their names and argument
	 * positions ties each field to a particular divider.
	 */
	@NonNull
	public final View separatorOne;
	@NonNull
	public final View separatorTwo;
	@NonNull
	public final View separatorThree;
	@NonNull
	public final View separatorFour;
	@NonNull
	public final View separatorFive;
	@NonNull
	public final View separatorSix;
	@NonNull
	public final View separatorSeven;
	@NonNull
	public final View separatorEight;
	@NonNull
	public final AppCompatEditText inputField;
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
	@NonNull
	public final LinearLayoutCompat rowOne;
	@NonNull
	public final LinearLayoutCompat rowTwo;
	/**
	 * footerLayout sits between rowTwo and rowThree in both the fields and the constructor, so the
	 * rows are not contiguous in the argument list. Keep that gap in mind when adding or moving a
	 * row.
	 */
	@NonNull
	public final ConstraintLayout footerLayout;
	@NonNull
	public final LinearLayoutCompat rowThree;
	@NonNull
	public final RecyclerView listOne;
	@NonNull
	public final RecyclerView listTwo;
	@NonNull
	public final RecyclerView listThree;
	@NonNull
	public final RecyclerView listFour;
	@NonNull
	public final RecyclerView listFive;
	/**
	 * All four seek bars are AppCompatSeekBar. A listener or progress value read through one of
	 * these fields acts on whichever view was passed in that argument slot.
	 */
	@NonNull
	public final AppCompatSeekBar seekBarOne;
	@NonNull
	public final AppCompatSeekBar seekBarTwo;
	@NonNull
	public final AppCompatSeekBar seekBarThree;
	@NonNull
	public final AppCompatSeekBar seekBarFour;
	@NonNull
	public final SwitchCompat switchOne;
	@NonNull
	public final SwitchCompat switchTwo;
	@NonNull
	public final LinearLayout bottomPanel;
	/**
	 * labelText is AppCompatTextView while valueText is a plain TextView. The compiler rejects a
	 * plain TextView in labelText's slot, but it still accepts an AppCompatTextView in valueText's
	 * slot.
	 */
	@NonNull
	public final AppCompatTextView labelText;
	@NonNull
	public final TextView valueText;

	/**
	 * All thirty-four views must be supplied in field order. Same-typed groups can be reordered
	 * within the group without a compile error, which binds the wrong view to a field. These
	 * groups are eight View, five FrameLayout, three LinearLayoutCompat, five RecyclerView, four
	 * seek bars, two switches, two LinearLayout and two ConstraintLayout.
	 */
	public SettingsBinding(@NonNull ConstraintLayout rootLayout, @NonNull LinearLayout toolbarPanel, @NonNull View separatorOne, @NonNull View separatorTwo, @NonNull View separatorThree, @NonNull View separatorFour, @NonNull View separatorFive, @NonNull View separatorSix, @NonNull View separatorSeven, @NonNull View separatorEight, @NonNull AppCompatEditText inputField, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour, @NonNull FrameLayout frameFive, @NonNull LinearLayoutCompat rowOne, @NonNull LinearLayoutCompat rowTwo, @NonNull ConstraintLayout footerLayout, @NonNull LinearLayoutCompat rowThree, @NonNull RecyclerView listOne, @NonNull RecyclerView listTwo, @NonNull RecyclerView listThree, @NonNull RecyclerView listFour, @NonNull RecyclerView listFive, @NonNull AppCompatSeekBar seekBarOne, @NonNull AppCompatSeekBar seekBarTwo, @NonNull AppCompatSeekBar seekBarThree, @NonNull AppCompatSeekBar seekBarFour, @NonNull SwitchCompat switchOne, @NonNull SwitchCompat switchTwo, @NonNull LinearLayout bottomPanel, @NonNull AppCompatTextView labelText, @NonNull TextView valueText) {
		this.rootLayout = rootLayout;
		this.toolbarPanel = toolbarPanel;
		this.separatorOne = separatorOne;
		this.separatorTwo = separatorTwo;
		this.separatorThree = separatorThree;
		this.separatorFour = separatorFour;
		this.separatorFive = separatorFive;
		this.separatorSix = separatorSix;
		this.separatorSeven = separatorSeven;
		this.separatorEight = separatorEight;
		this.inputField = inputField;
		this.frameOne = frameOne;
		this.frameTwo = frameTwo;
		this.frameThree = frameThree;
		this.frameFour = frameFour;
		this.frameFive = frameFive;
		this.rowOne = rowOne;
		this.rowTwo = rowTwo;
		this.footerLayout = footerLayout;
		this.rowThree = rowThree;
		this.listOne = listOne;
		this.listTwo = listTwo;
		this.listThree = listThree;
		this.listFour = listFour;
		this.listFive = listFive;
		this.seekBarOne = seekBarOne;
		this.seekBarTwo = seekBarTwo;
		this.seekBarThree = seekBarThree;
		this.seekBarFour = seekBarFour;
		this.switchOne = switchOne;
		this.switchTwo = switchTwo;
		this.bottomPanel = bottomPanel;
		this.labelText = labelText;
		this.valueText = valueText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
