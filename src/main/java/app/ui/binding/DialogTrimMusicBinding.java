/*
 * Holds the trim-music dialog's views as final fields, set once by the constructor from views
 * already found in the inflated layout. It keeps no state and sets no listeners or text; that is
 * left to the code holding the binding. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView;

/**
 * Views of dialog_trim_music (TrimMusicDialog): the range bar, its start, end and length labels, the
 * +/- buttons of each bound, play and save, and loadingView (btn_progress_bar), shown while saving.
 */
public final class DialogTrimMusicBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final View btnCheck;
    @NonNull public final View btnDecreaseEnd;
    @NonNull public final View btnDecreaseStart;
    @NonNull public final View btnIncreaseEnd;
    @NonNull public final View btnIncreaseStart;
    @NonNull public final View btnPlay;
    @NonNull public final CardView loadingView;
    @NonNull public final AppCompatImageView ivTogglePlay;
    @NonNull public final AudioCutterView seekBar;
    /**
     * The start and end labels are plain TextViews, while tvSongName must be an AppCompatTextView.
     */
    @NonNull public final TextView tvEndTime;
    @NonNull public final AppCompatTextView tvSongName;
    @NonNull public final TextView tvStartTime;
    /** tv_time_center: the length of the chosen range. */
    @NonNull public final TextView tvDuration;

    public DialogTrimMusicBinding(@NonNull ConstraintLayout root, @NonNull View btnCheck,
            @NonNull View btnDecreaseEnd, @NonNull View btnDecreaseStart, @NonNull View btnIncreaseEnd,
            @NonNull View btnIncreaseStart, @NonNull View btnPlay, @NonNull CardView loadingView,
            @NonNull AppCompatImageView ivTogglePlay, @NonNull AudioCutterView seekBar,
            @NonNull TextView tvEndTime, @NonNull AppCompatTextView tvSongName,
            @NonNull TextView tvStartTime, @NonNull TextView tvDuration) {
        this.root = root;
        this.btnCheck = btnCheck;
        this.btnDecreaseEnd = btnDecreaseEnd;
        this.btnDecreaseStart = btnDecreaseStart;
        this.btnIncreaseEnd = btnIncreaseEnd;
        this.btnIncreaseStart = btnIncreaseStart;
        this.btnPlay = btnPlay;
        this.loadingView = loadingView;
        this.ivTogglePlay = ivTogglePlay;
        this.seekBar = seekBar;
        this.tvEndTime = tvEndTime;
        this.tvSongName = tvSongName;
        this.tvStartTime = tvStartTime;
        this.tvDuration = tvDuration;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
