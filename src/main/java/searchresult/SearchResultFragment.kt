package searchresult

import com.applovin.impl.mediation.debugger.ui.a.n_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.IconHeaderBinding
import com.slideshow.photomusic.videomaker.R

/**
 * A page of the music picker whose back button (iconView) is n_2 kind 6; the code names nothing else
 * of it, so it shows only its title.
 */
class SearchResultFragment : BindingFragment<IconHeaderBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_search_result })

    override fun createBinding(): IconHeaderBinding {
        val view = layoutInflater.inflate(R.layout.fragment_search_result, null, false)
        return IconHeaderBinding(view as ConstraintLayout, ViewBindings.findChildViewById(view, R.id.iv_back)!!)
    }

    override fun initViews() {
        binding.iconView.setOnClickListener(n_2(this, 6))
    }

    override fun releaseResources() {}
}
