/*
 * Holds direct references to the widgets of an audio cutting screen, from panels and sliders to
 * two lists, a cutter view, a volume seek bar and several time texts, all under a ConstraintLayout
 * root. A caller builds it once with every view, then reads the public final fields or calls
 * getRoot. No method here changes any view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public final class AudioCutterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout leftPanel;

    @NonNull
    public final LinearLayout rightPanel;

    @NonNull
    public final View divider;

    @NonNull
    public final LinearLayout topPanel;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final LinearLayout startPanel;

    @NonNull
    public final LinearLayout endPanel;

    @NonNull
    public final LinearLayout centerPanel;

    @NonNull
    public final View sliderLeft;

    @NonNull
    public final View sliderRight;

    @NonNull
    public final AppCompatEditText searchInput;

    @NonNull
    public final LinearLayout bottomPanel;

    @NonNull
    public final ConstraintLayout controlPanel;

    /**
     * Both lists are RecyclerViews with no adapter or layout manager set by this class, so they
     * show nothing until the code using the binding attaches both.
     */
    @NonNull
    public final RecyclerView thumbnailList;

    @NonNull
    public final RecyclerView waveformList;

    /**
     * AudioCutterView and DiscreteSeekBar come from outside the platform; the binding only stores
     * them and calls none of their methods.
     */
    @NonNull
    public final AudioCutterView audioCutter;

    @NonNull
    public final DiscreteSeekBar volumeSeekBar;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final AppCompatTextView startTime;

    @NonNull
    public final AppCompatTextView endTime;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView positionText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Takes 26 views in a fixed order and stores each in the field of the same name. Many
     * neighbouring parameters share a type: firstView, secondView and thirdView are all View, and
     * startPanel, endPanel and centerPanel are all LinearLayout. Swapping two of them compiles
     * without warning and binds the wrong widget.
     */
    public AudioCutterBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout leftPanel,
            @NonNull LinearLayout rightPanel, @NonNull View divider,
            @NonNull LinearLayout topPanel, @NonNull View firstView, @NonNull View secondView,
            @NonNull View thirdView, @NonNull LinearLayout startPanel,
            @NonNull LinearLayout endPanel, @NonNull LinearLayout centerPanel,
            @NonNull View sliderLeft, @NonNull View sliderRight, @NonNull AppCompatEditText searchInput,
            @NonNull LinearLayout bottomPanel, @NonNull ConstraintLayout controlPanel,
            @NonNull RecyclerView thumbnailList, @NonNull RecyclerView waveformList,
            @NonNull AudioCutterView audioCutter, @NonNull DiscreteSeekBar volumeSeekBar,
            @NonNull ConstraintLayout footerLayout, @NonNull AppCompatTextView startTime,
            @NonNull AppCompatTextView endTime, @NonNull AppCompatTextView durationText,
            @NonNull AppCompatTextView positionText, @NonNull AppCompatTextView titleText) {
        this.root = root;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.divider = divider;
        this.topPanel = topPanel;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.startPanel = startPanel;
        this.endPanel = endPanel;
        this.centerPanel = centerPanel;
        this.sliderLeft = sliderLeft;
        this.sliderRight = sliderRight;
        this.searchInput = searchInput;
        this.bottomPanel = bottomPanel;
        this.controlPanel = controlPanel;
        this.thumbnailList = thumbnailList;
        this.waveformList = waveformList;
        this.audioCutter = audioCutter;
        this.volumeSeekBar = volumeSeekBar;
        this.footerLayout = footerLayout;
        this.startTime = startTime;
        this.endTime = endTime;
        this.durationText = durationText;
        this.positionText = positionText;
        this.titleText = titleText;
    }

    /**
     * Returns the same object held in root, widened to View as ViewBinding requires; read the root
     * field instead when ConstraintLayout methods are needed.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
