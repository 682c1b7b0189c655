/*
 * Holds the Settings screen's views as final fields, found before construction, so nothing is
 * looked up here. The constructor stores the fourteen views in its parameter order, and getRoot
 * returns root as the view for the whole screen.
 */
package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The Settings screen (activity_setting): its buttons, the VIP and more-apps sections and the dividers
 * between the rows.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final View btnAbout;

    @NonNull
    public final View btnBack;

    @NonNull
    public final View btnBecomeVip;

    @NonNull
    public final View btnPrivacyPolicy;

    @NonNull
    public final View btnRateUs;

    @NonNull
    public final View btnShareApp;

    @NonNull
    public final View btnTermOfUse;

    /**
     * Typed as ConstraintLayout, like layoutVip, rather than as a plain View like the buttons.
     */
    @NonNull
    public final ConstraintLayout layoutMoreApp;

    @NonNull
    public final ConstraintLayout layoutVip;

    /**
     * The list of the more-apps section; this class only stores it and sets no adapter on it.
     */
    @NonNull
    public final RecyclerView recyclerMoreApp;

    @NonNull
    public final View view5;

    @NonNull
    public final View view6;

    @NonNull
    public final View view8;

    /**
     * Stores each argument in the field of its name with no check; the NonNull marks are not
     * enforced at run time, so a null passed from Java is stored as is.
     */
    public ActivitySettingBinding(@NonNull ConstraintLayout root, @NonNull View btnAbout, @NonNull View btnBack,
            @NonNull View btnBecomeVip, @NonNull View btnPrivacyPolicy, @NonNull View btnRateUs,
            @NonNull View btnShareApp, @NonNull View btnTermOfUse, @NonNull ConstraintLayout layoutMoreApp,
            @NonNull ConstraintLayout layoutVip, @NonNull RecyclerView recyclerMoreApp, @NonNull View view5,
            @NonNull View view6, @NonNull View view8) {
        this.root = root;
        this.btnAbout = btnAbout;
        this.btnBack = btnBack;
        this.btnBecomeVip = btnBecomeVip;
        this.btnPrivacyPolicy = btnPrivacyPolicy;
        this.btnRateUs = btnRateUs;
        this.btnShareApp = btnShareApp;
        this.btnTermOfUse = btnTermOfUse;
        this.layoutMoreApp = layoutMoreApp;
        this.layoutVip = layoutVip;
        this.recyclerMoreApp = recyclerMoreApp;
        this.view5 = view5;
        this.view6 = view6;
        this.view8 = view8;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
