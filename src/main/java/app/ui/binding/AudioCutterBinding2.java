/*
 * Holds final references to the views of an audio-trimming layout: a constraint layout root, seven
 * image views, an AudioCutterView and three text views. A caller passes all eleven views to the
 * constructor once and then reads the public fields directly. The class has no behaviour beyond
 * getRoot, which returns the root so the whole layout can be attached or shown.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView;

import androidx.viewbinding.ViewBinding;

public final class AudioCutterBinding2 implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final AppCompatImageView startHandle;
	@NonNull
	public final AppCompatImageView endHandle;
	@NonNull
	public final AppCompatImageView playIcon;
	@NonNull
	public final AppCompatImageView closeButton;
	@NonNull
	public final AppCompatImageView undoButton;
	@NonNull
	public final AppCompatImageView saveButton;
	/**
	 * This is the only field whose type comes from the app's own cutter package rather than
	 * AndroidX, so changing that view's class changes the constructor signature.
	 */
	@NonNull
	public final AudioCutterView cutterView;
	@NonNull
	public final AppCompatTextView startTimeText;
	@NonNull
	public final AppCompatTextView endTimeText;
	@NonNull
	public final AppCompatTextView durationText;

	/**
	 * Seven parameters are AppCompatImageView and three are AppCompatTextView, so the compiler
	 * cannot catch two of them being swapped. Position alone decides which field each view lands
	 * in.
	 */
	public AudioCutterBinding2(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView startHandle, @NonNull AppCompatImageView endHandle, @NonNull AppCompatImageView playIcon, @NonNull AppCompatImageView closeButton, @NonNull AppCompatImageView undoButton, @NonNull AppCompatImageView saveButton, @NonNull AudioCutterView cutterView, @NonNull AppCompatTextView startTimeText, @NonNull AppCompatTextView endTimeText, @NonNull AppCompatTextView durationText) {
		this.rootLayout = rootLayout;
		this.startHandle = startHandle;
		this.endHandle = endHandle;
		this.playIcon = playIcon;
		this.closeButton = closeButton;
		this.undoButton = undoButton;
		this.saveButton = saveButton;
		this.cutterView = cutterView;
		this.startTimeText = startTimeText;
		this.endTimeText = endTimeText;
		this.durationText = durationText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
