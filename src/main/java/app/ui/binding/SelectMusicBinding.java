package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of activity_select_music (SelectMusicActivity): root_view, over which search screens are
 * shown, the back button, one button for each list screen and content, which holds the list screens.
 */
public final class SelectMusicBinding implements ViewBinding {
    @NonNull public final FrameLayout rootView;
    @NonNull public final View btnBack;
    @NonNull public final View btnHome;
    @NonNull public final View btnAlbum;
    @NonNull public final View btnAudioSelect;
    @NonNull public final View btnMusicChild;
    @NonNull public final View btnFiles;
    @NonNull public final FrameLayout content;

    public SelectMusicBinding(@NonNull FrameLayout rootView, @NonNull View btnBack, @NonNull View btnHome,
            @NonNull View btnAlbum, @NonNull View btnAudioSelect, @NonNull View btnMusicChild,
            @NonNull View btnFiles, @NonNull FrameLayout content) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnHome = btnHome;
        this.btnAlbum = btnAlbum;
        this.btnAudioSelect = btnAudioSelect;
        this.btnMusicChild = btnMusicChild;
        this.btnFiles = btnFiles;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
