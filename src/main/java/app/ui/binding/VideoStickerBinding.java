/*
 * Gives the sticker dialog's code direct final references to views that were found elsewhere, so
 * no id lookup happens here. The constructor only stores the nine views it is given, and getRoot
 * hands back rootLayout as the view that stands for the whole dialog.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The video editor's sticker dialog: the chosen sticker, the stickers to choose from, the start
 * and end bars with their labels, OK and Cancel.
 */
public final class VideoStickerBinding implements ViewBinding {

    /**
     * The only view getRoot returns; every other view is reached through its own field.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView previewImage;
    @NonNull
    public final RecyclerView stickerList;
    @NonNull
    public final SeekBar startSeekBar;
    @NonNull
    public final SeekBar endSeekBar;
    @NonNull
    public final TextView startText;
    @NonNull
    public final TextView endText;
    @NonNull
    public final View okButton;
    @NonNull
    public final View cancelButton;

    /**
     * Each argument goes into the field of its name with no check; the NonNull marks are not
     * enforced at run time, so a null passed from Java is stored as is.
     */
    public VideoStickerBinding(@NonNull LinearLayout rootLayout, @NonNull AppCompatImageView previewImage,
            @NonNull RecyclerView stickerList, @NonNull SeekBar startSeekBar, @NonNull SeekBar endSeekBar,
            @NonNull TextView startText, @NonNull TextView endText, @NonNull View okButton,
            @NonNull View cancelButton) {
        this.rootLayout = rootLayout;
        this.previewImage = previewImage;
        this.stickerList = stickerList;
        this.startSeekBar = startSeekBar;
        this.endSeekBar = endSeekBar;
        this.startText = startText;
        this.endText = endText;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
