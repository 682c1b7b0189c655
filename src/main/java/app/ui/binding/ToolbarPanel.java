package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The photo editor's row of tool buttons (part of activity_edit_image). panelView is the row
 * itself; it is hidden while a tool is open.
 */
public final class ToolbarPanel implements ViewBinding {
    @NonNull
    public final LinearLayout panelView;

    @NonNull
    public final View btnAdjust;

    @NonNull
    public final View btnFilter;

    @NonNull
    public final View btnBlur;

    @NonNull
    public final View btnSticker;

    @NonNull
    public final View btnCrop;

    public ToolbarPanel(@NonNull LinearLayout panelView, @NonNull View btnAdjust,
            @NonNull View btnFilter, @NonNull View btnBlur, @NonNull View btnSticker,
            @NonNull View btnCrop) {
        this.panelView = panelView;
        this.btnAdjust = btnAdjust;
        this.btnFilter = btnFilter;
        this.btnBlur = btnBlur;
        this.btnSticker = btnSticker;
        this.btnCrop = btnCrop;
    }

    @Override
    @NonNull
    public View getRoot() {
        return panelView;
    }
}
