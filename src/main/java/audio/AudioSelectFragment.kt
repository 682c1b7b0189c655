package audio

import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.SimpleRootBinding
import com.slideshow.photomusic.videomaker.R

/**
 * A page of the music picker that m_2 kind 4 opens in its content (clearing selectedItem); the code
 * names nothing else of it, so it shows only its title.
 */
class AudioSelectFragment : BindingFragment<SimpleRootBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_audio_select })

    override fun createBinding() =
        SimpleRootBinding(layoutInflater.inflate(R.layout.fragment_audio_select, null, false) as ConstraintLayout)

    override fun releaseResources() {}
}
