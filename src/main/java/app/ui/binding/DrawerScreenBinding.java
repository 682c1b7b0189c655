/*
 * Stores the views of a screen built around a DrawerLayout. These are a menu button, ten plain
 * panel views, a card, a footer, a second DrawerLayout with a content frame, a side menu and a
 * shadow view. All references are fixed in the constructor, and getRoot hands back the outer
 * drawer. Nothing here opens or closes either drawer or wires the menu button.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class DrawerScreenBinding implements ViewBinding {
    @NonNull
    public final DrawerLayout root;

    @NonNull
    public final AppCompatImageView menuButton;

    /**
     * The ten panel fields are typed only as View, so callers get View methods without a cast, and
     * the fields differ only by the argument position they were built from.
     */
    @NonNull
    public final View firstPanel;

    @NonNull
    public final View secondPanel;

    @NonNull
    public final View thirdPanel;

    @NonNull
    public final View fourthPanel;

    @NonNull
    public final View fifthPanel;

    @NonNull
    public final View sixthPanel;

    @NonNull
    public final View seventhPanel;

    @NonNull
    public final View eighthPanel;

    @NonNull
    public final View ninthPanel;

    @NonNull
    public final View tenthPanel;

    @NonNull
    public final CardView card;

    @NonNull
    public final View footer;

    /**
     * innerDrawer is a DrawerLayout kept apart from root. Code that toggles a drawer must pick the
     * right one, since the binding holds both and links neither to the other.
     */
    @NonNull
    public final DrawerLayout innerDrawer;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ConstraintLayout sideMenu;

    @NonNull
    public final View shadow;

    /**
     * Eighteen arguments are stored in declaration order. With ten consecutive View parameters, a
     * shifted argument compiles cleanly and moves every later panel by one slot.
     */
    public DrawerScreenBinding(@NonNull DrawerLayout root, @NonNull AppCompatImageView menuButton,
            @NonNull View firstPanel, @NonNull View secondPanel, @NonNull View thirdPanel,
            @NonNull View fourthPanel, @NonNull View fifthPanel, @NonNull View sixthPanel,
            @NonNull View seventhPanel, @NonNull View eighthPanel, @NonNull View ninthPanel,
            @NonNull View tenthPanel, @NonNull CardView card, @NonNull View footer,
            @NonNull DrawerLayout innerDrawer, @NonNull FrameLayout contentFrame,
            @NonNull ConstraintLayout sideMenu, @NonNull View shadow) {
        this.root = root;
        this.menuButton = menuButton;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
        this.thirdPanel = thirdPanel;
        this.fourthPanel = fourthPanel;
        this.fifthPanel = fifthPanel;
        this.sixthPanel = sixthPanel;
        this.seventhPanel = seventhPanel;
        this.eighthPanel = eighthPanel;
        this.ninthPanel = ninthPanel;
        this.tenthPanel = tenthPanel;
        this.card = card;
        this.footer = footer;
        this.innerDrawer = innerDrawer;
        this.contentFrame = contentFrame;
        this.sideMenu = sideMenu;
        this.shadow = shadow;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
