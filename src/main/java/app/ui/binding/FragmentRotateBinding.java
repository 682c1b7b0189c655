/*
 * Holds the crop, rotate and flip panel's views as final fields, set once by the constructor. It
 * keeps no state and sets no listeners, and getRoot returns rootLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.example.slide.framework.croplib.CropperView;

/**
 * Views of fragment_rotate (crop, rotate and flip in the photo editor), as CropImageFragment binds
 * them.
 */
public final class FragmentRotateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * btnBack is a plain View, while every other button is a LinearLayout, so only btnBack accepts
     * any view type.
     */
    @NonNull
    public final View btnBack;
    @NonNull
    public final LinearLayout btnCheck;
    @NonNull
    public final LinearLayout btnClose;
    @NonNull
    public final LinearLayout btnFlipHorizontal;
    @NonNull
    public final LinearLayout btnFlipVertical;
    @NonNull
    public final LinearLayout btnRoomDefault;
    @NonNull
    public final LinearLayout btnRotate;
    @NonNull
    public final CropperView cropView;
    /**
     * This is a second ConstraintLayout besides rootLayout, so the compiler cannot catch the two
     * being swapped in the constructor.
     */
    @NonNull
    public final ConstraintLayout layoutCropViewParent;
    @NonNull
    public final LinearLayoutCompat llLoading;

    public FragmentRotateBinding(@NonNull ConstraintLayout rootLayout, @NonNull View btnBack,
            @NonNull LinearLayout btnCheck, @NonNull LinearLayout btnClose,
            @NonNull LinearLayout btnFlipHorizontal, @NonNull LinearLayout btnFlipVertical,
            @NonNull LinearLayout btnRoomDefault, @NonNull LinearLayout btnRotate,
            @NonNull CropperView cropView, @NonNull ConstraintLayout layoutCropViewParent,
            @NonNull LinearLayoutCompat llLoading) {
        this.rootLayout = rootLayout;
        this.btnBack = btnBack;
        this.btnCheck = btnCheck;
        this.btnClose = btnClose;
        this.btnFlipHorizontal = btnFlipHorizontal;
        this.btnFlipVertical = btnFlipVertical;
        this.btnRoomDefault = btnRoomDefault;
        this.btnRotate = btnRotate;
        this.cropView = cropView;
        this.layoutCropViewParent = layoutCropViewParent;
        this.llLoading = llLoading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
