/*
 * Holds a LinearLayout root, two plain views and a title text view, each stored once and exposed
 * as a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final AppCompatTextView titleView;

    public SettingsItemBinding(@NonNull LinearLayout root, @NonNull View firstView, @NonNull View secondView,
            @NonNull AppCompatTextView titleView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
