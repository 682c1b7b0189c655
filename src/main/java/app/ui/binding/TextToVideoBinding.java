/*
 * Holds final references to a screen built around the app's TextListToVideoView, thirty-three
 * views in all. These are a constraint layout root, eleven image views, four plain divider Views,
 * eight frame layouts, a card and a LinearLayout panel. The rest are a nested constraint layout, a
 * SpinKitView spinner, a SeekBar, the TextListToVideoView itself and three text views. It stores
 * these references and nothing else. Callers read the fields directly and reach the root through
 * getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.slide.framework.texttovideo.TextListToVideoView;
import com.github.ybq.android.spinkit.SpinKitView;

import androidx.viewbinding.ViewBinding;

public final class TextToVideoBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final AppCompatImageView backButton;
	@NonNull
	public final View topDivider;
	@NonNull
	public final AppCompatImageView shareButton;
	@NonNull
	public final AppCompatImageView likeButton;
	@NonNull
	public final AppCompatImageView moreButton;
	@NonNull
	public final AppCompatImageView playButton;
	@NonNull
	public final AppCompatImageView nextButton;
	@NonNull
	public final AppCompatImageView previousButton;
	/**
	 * The eight button icons and the three thumbnails are all AppCompatImageView, so which icon
	 * each field reaches depends only on the order of the constructor call.
	 */
	@NonNull
	public final AppCompatImageView closeButton;
	@NonNull
	public final View bottomDivider;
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
	 * frameOne through frameEight are indistinguishable by type, so only argument position decides
	 * which container each name refers to.
	 */
	@NonNull
	public final FrameLayout frameSix;
	@NonNull
	public final FrameLayout frameSeven;
	@NonNull
	public final FrameLayout frameEight;
	@NonNull
	public final AppCompatImageView thumbOne;
	@NonNull
	public final AppCompatImageView thumbTwo;
	@NonNull
	public final AppCompatImageView thumbThree;
	@NonNull
	public final CardView cardView;
	@NonNull
	public final LinearLayout infoPanel;
	@NonNull
	public final ConstraintLayout controlsLayout;
	/**
	 * The spinner comes from a third-party library and textListView is the app's own view class.
	 * Replacing either widget changes the constructor signature.
	 */
	@NonNull
	public final SpinKitView loadingSpinner;
	@NonNull
	public final SeekBar seekBar;
	@NonNull
	public final View leftDivider;
	@NonNull
	public final View rightDivider;
	@NonNull
	public final TextListToVideoView textListView;
	/**
	 * titleText and footerText are plain TextView while subtitleText is AppCompatTextView. The
	 * compiler therefore rejects a plain TextView in the subtitle slot but accepts title and
	 * footer being swapped.
	 */
	@NonNull
	public final TextView titleText;
	@NonNull
	public final AppCompatTextView subtitleText;
	@NonNull
	public final TextView footerText;

	/**
	 * The four dividers sit at scattered points in this argument list: after backButton, after
	 * closeButton, and after seekBar for the last two. A call must follow this exact order, since
	 * neighbours of the same type swap silently.
	 */
	public TextToVideoBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView backButton, @NonNull View topDivider, @NonNull AppCompatImageView shareButton, @NonNull AppCompatImageView likeButton, @NonNull AppCompatImageView moreButton, @NonNull AppCompatImageView playButton, @NonNull AppCompatImageView nextButton, @NonNull AppCompatImageView previousButton, @NonNull AppCompatImageView closeButton, @NonNull View bottomDivider, @NonNull FrameLayout frameOne, @NonNull FrameLayout frameTwo, @NonNull FrameLayout frameThree, @NonNull FrameLayout frameFour, @NonNull FrameLayout frameFive, @NonNull FrameLayout frameSix, @NonNull FrameLayout frameSeven, @NonNull FrameLayout frameEight, @NonNull AppCompatImageView thumbOne, @NonNull AppCompatImageView thumbTwo, @NonNull AppCompatImageView thumbThree, @NonNull CardView cardView, @NonNull LinearLayout infoPanel, @NonNull ConstraintLayout controlsLayout, @NonNull SpinKitView loadingSpinner, @NonNull SeekBar seekBar, @NonNull View leftDivider, @NonNull View rightDivider, @NonNull TextListToVideoView textListView, @NonNull TextView titleText, @NonNull AppCompatTextView subtitleText, @NonNull TextView footerText) {
		this.rootLayout = rootLayout;
		this.backButton = backButton;
		this.topDivider = topDivider;
		this.shareButton = shareButton;
		this.likeButton = likeButton;
		this.moreButton = moreButton;
		this.playButton = playButton;
		this.nextButton = nextButton;
		this.previousButton = previousButton;
		this.closeButton = closeButton;
		this.bottomDivider = bottomDivider;
		this.frameOne = frameOne;
		this.frameTwo = frameTwo;
		this.frameThree = frameThree;
		this.frameFour = frameFour;
		this.frameFive = frameFive;
		this.frameSix = frameSix;
		this.frameSeven = frameSeven;
		this.frameEight = frameEight;
		this.thumbOne = thumbOne;
		this.thumbTwo = thumbTwo;
		this.thumbThree = thumbThree;
		this.cardView = cardView;
		this.infoPanel = infoPanel;
		this.controlsLayout = controlsLayout;
		this.loadingSpinner = loadingSpinner;
		this.seekBar = seekBar;
		this.leftDivider = leftDivider;
		this.rightDivider = rightDivider;
		this.textListView = textListView;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.footerText = footerText;
	}

	@Override
	@NonNull
	public final View getRoot() {
		return rootLayout;
	}

}
