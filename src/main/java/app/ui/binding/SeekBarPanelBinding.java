/*
 * Keeps a LinearLayout root, two plain views, a RecyclerView and a platform SeekBar, assigned once
 * and never changed by this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class SeekBarPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * No change listener, range or progress is set on the seek bar here, so the caller must
     * configure it before relying on its values.
     */
    @NonNull
    public final SeekBar seekBar;

    /**
     * The two View parameters come before the list and the seek bar, and their order alone decides
     * which field each lands in.
     */
    public SeekBarPanelBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView,
            @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
