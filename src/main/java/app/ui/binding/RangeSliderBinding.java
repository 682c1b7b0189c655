/*
 * Keeps a RangeSeekBar from an outside library, two text labels and a divider under a
 * ConstraintLayout root. The binding only stores them; keeping the labels in step with the seek
 * bar's values is left to the caller.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jaygoo.widget.RangeSeekBar;

public final class RangeSliderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RangeSeekBar rangeSeekBar;

    @NonNull
    public final AppCompatTextView minLabel;

    @NonNull
    public final AppCompatTextView maxLabel;

    @NonNull
    public final View divider;

    /**
     * minLabel and maxLabel share a type, so reversing those two arguments compiles and leaves
     * each field pointing at the other label.
     */
    public RangeSliderBinding(@NonNull ConstraintLayout root, @NonNull RangeSeekBar rangeSeekBar,
            @NonNull AppCompatTextView minLabel, @NonNull AppCompatTextView maxLabel, @NonNull View divider) {
        this.root = root;
        this.rangeSeekBar = rangeSeekBar;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
        this.divider = divider;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
