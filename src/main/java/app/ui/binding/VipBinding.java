/*
 * Holds the VIP screen's views as final fields, found before construction, so nothing is looked up
 * here. The loading, content and empty views are separate fields, so each can be shown or hidden
 * on its own. getRoot returns root as the view for the whole screen.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The VIP screen (activity_vip): loading, content with the two prices and their purchase buttons, the empty
 * state, and the member note shown once the user is VIP.
 */
public final class VipBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View backButton;

    @NonNull
    public final View loadingView;

    @NonNull
    public final View contentView;

    @NonNull
    public final View emptyView;

    @NonNull
    public final TextView monthlyPriceText;

    @NonNull
    public final TextView yearlyPriceText;

    @NonNull
    public final View monthlyButton;

    @NonNull
    public final View yearlyButton;

    @NonNull
    public final TextView memberText;

    /**
     * Stores each argument in the field of its name with no check; the NonNull marks are not
     * enforced at run time, so a null passed from Java is stored as is.
     */
    public VipBinding(@NonNull ConstraintLayout root, @NonNull View backButton, @NonNull View loadingView,
            @NonNull View contentView, @NonNull View emptyView, @NonNull TextView monthlyPriceText,
            @NonNull TextView yearlyPriceText, @NonNull View monthlyButton, @NonNull View yearlyButton,
            @NonNull TextView memberText) {
        this.root = root;
        this.backButton = backButton;
        this.loadingView = loadingView;
        this.contentView = contentView;
        this.emptyView = emptyView;
        this.monthlyPriceText = monthlyPriceText;
        this.yearlyPriceText = yearlyPriceText;
        this.monthlyButton = monthlyButton;
        this.yearlyButton = yearlyButton;
        this.memberText = memberText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the stored root, the same instance on every call.
        return root;
    }
}
