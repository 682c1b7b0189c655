package app.ui

import android.widget.FrameLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.FrameContainerBinding
import com.slideshow.photomusic.videomaker.R

/**
 * A page of the music picker that MultiClickListener OPEN_CHILD_IN_SELECT_MUSIC opens in its content;
 * the code names nothing else of it, so it shows only its title.
 */
class SelectMusicChildFragment : BindingFragment<FrameContainerBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_select_music_child })

    override fun createBinding(): FrameContainerBinding {
        val view = layoutInflater.inflate(R.layout.fragment_select_music_child, null, false)
        return FrameContainerBinding(view as FrameLayout, ViewBindings.findChildViewById(view, R.id.layout_child)!!)
    }

    override fun releaseResources() {}
}
