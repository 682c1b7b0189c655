/*
 * Stores an avatar image view, three plain views, a list, and a title and subtitle text under a
 * ConstraintLayout root. Each reference is set once in the constructor, and nothing in the class
 * fills or styles them.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView avatarView;

    /**
     * firstView, secondView and thirdView are typed only as View and carry no meaning beyond the
     * argument position they came from.
     */
    @NonNull
    public final View firstView;

    @NonNull
    public final View secondView;

    @NonNull
    public final View thirdView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView titleView;

    @NonNull
    public final AppCompatTextView subtitleView;

    /**
     * Eight arguments are stored in order. The three consecutive View parameters and the two
     * AppCompatTextView parameters can be swapped without a compile error, so the call site must
     * follow this order.
     */
    public ProfileBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView avatarView,
            @NonNull View firstView, @NonNull View secondView, @NonNull View thirdView,
            @NonNull RecyclerView recyclerView, @NonNull AppCompatTextView titleView,
            @NonNull AppCompatTextView subtitleView) {
        this.root = root;
        this.avatarView = avatarView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
