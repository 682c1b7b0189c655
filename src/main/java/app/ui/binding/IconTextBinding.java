package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a back icon and a store button under a ConstraintLayout root; the binding only keeps references
 * and sets nothing on the views.
 */
public final class IconTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView storeButton;

    public IconTextBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView backButton,
            @NonNull AppCompatTextView storeButton) {
        this.root = root;
        this.backButton = backButton;
        this.storeButton = storeButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
