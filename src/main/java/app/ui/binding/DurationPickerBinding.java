/*
 * Holds the duration tab's four views as final fields, set once by the constructor. getRoot
 * returns the LinearLayout root, and the class keeps no state and sets no listeners.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The video editor's duration tab: the per-photo duration label, its steps and the custom button.
 */
public final class DurationPickerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView durationText;
    @NonNull
    public final SeekBar durationSeekBar;
    @NonNull
    public final View customButton;

    public DurationPickerBinding(@NonNull LinearLayout rootLayout, @NonNull TextView durationText,
            @NonNull SeekBar durationSeekBar, @NonNull View customButton) {
        this.rootLayout = rootLayout;
        this.durationText = durationText;
        this.durationSeekBar = durationSeekBar;
        this.customButton = customButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
