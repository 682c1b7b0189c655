/*
 * Builds a typed holder for a row of five share image buttons from a view that is already
 * inflated. bind looks up each button by id under the given root, in a fixed order. It then either
 * passes all five to the constructor or throws an exception naming the first id it could not find.
 * The constructor itself does no checking.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.slideshow.photomusic.videomaker.R;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding for a row of share platform buttons.
 * <p>
 * Layout: ConstraintLayout
 * - AppCompatImageView (id: btn_facebook): Facebook share button
 * - AppCompatImageView (id: btn_instagram): Instagram share button
 * - AppCompatImageView (id: btn_share_more): Generic share button for other platforms
 * - AppCompatImageView (id: btn_twitter): Twitter share button
 * - AppCompatImageView (id: btn_youtube): YouTube share button
 */
public final class ShareButtonsBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final AppCompatImageView facebookButton;
    @NonNull public final AppCompatImageView instagramButton;
    @NonNull public final AppCompatImageView shareMoreButton;
    @NonNull public final AppCompatImageView twitterButton;
    @NonNull public final AppCompatImageView youtubeButton;

    public ShareButtonsBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView facebookButton, @NonNull AppCompatImageView instagramButton,
            @NonNull AppCompatImageView shareMoreButton, @NonNull AppCompatImageView twitterButton,
            @NonNull AppCompatImageView youtubeButton) {
        this.rootLayout = rootView;
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.shareMoreButton = shareMoreButton;
        this.twitterButton = twitterButton;
        this.youtubeButton = youtubeButton;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ShareButtonsBinding bind(
            @NonNull View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the
        // resource id whose lookup returned null, and the exception message can name it.
        int id;
        // Each lookup that returns null breaks out of this block and skips the rest. For example,
        // if the first two buttons are found but the third is not, id holds the share-more id and
        // no later lookup runs.
        missingId: {
            id = R.id.btn_facebook;
            // The cast throws ClassCastException if a view with this id exists but is not an
            // AppCompatImageView.
            AppCompatImageView facebookButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (facebookButton == null) {
                break missingId;
            }

            id = R.id.btn_instagram;
            AppCompatImageView instagramButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (instagramButton == null) {
                break missingId;
            }

            id = R.id.btn_share_more;
            AppCompatImageView shareMoreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (shareMoreButton == null) {
                break missingId;
            }

            id = R.id.btn_twitter;
            AppCompatImageView twitterButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (twitterButton == null) {
                break missingId;
            }

            id = R.id.btn_youtube;
            AppCompatImageView youtubeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (youtubeButton == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. The root must itself be a
            // ConstraintLayout, or this cast throws.
            return new ShareButtonsBinding((ConstraintLayout) rootView, facebookButton,
                instagramButton, shareMoreButton, twitterButton, youtubeButton);
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
    }
}
