/*
 * Inflates a panel layout, checks that its list and label views exist and wraps them in a
 * SimpleListBinding; initViews then fills that list with a ThemeAdapter tied to the hosting
 * VideoCreateActivity and lays it out as one horizontal row. initViews reads binding, so
 * createBinding must have run first. The fragment keeps no state of its own beyond the binding.
 */
package app.cutter

import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.SimpleListBinding
import app.videopreview.adapter.ThemeAdapter
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

class EditVideoTransitionFragment : BindingFragment<SimpleListBinding>() {

    override fun createBinding(): SimpleListBinding {
        // 1. Inflate layout gốc
        val view = layoutInflater.inflate(R.layout.fragment_edit_video_transition, null, false)

        // 2. Tìm các view con bắt buộc
        var missingId = R.id.recycler_effect
        // missingId always names the view checked next, so if a check fails, the exception reports
        // the first required view that is absent.
        val rvEffect = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_effect)
        if (rvEffect != null) {
            missingId = R.id.tv_label
            // The label only has to exist; it is not stored in the binding.
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_label) != null) {
                // 3. Khởi tạo LayoutBinding chuyên dụng và return
                return SimpleListBinding(
                    view as LinearLayout,
                    rvEffect
                )
            }
        }

        // Thiếu view bắt buộc trong layout
        val resourceName = view.resources.getResourceName(missingId)
        // A layout without either required view fails here at once, before any list setup can run.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The cast throws a ClassCastException if this fragment is hosted by any other activity.
     */
    override fun initViews() {
        // Lấy VideoCreateActivity
        val videoCreateActivity = activity as VideoCreateActivity

        // Khởi tạo và gán Adapter
        val themeAdapter = ThemeAdapter(videoCreateActivity)
        (binding as SimpleListBinding).recyclerView.adapter = themeAdapter

        // Gán layout manager
        (binding as SimpleListBinding).recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL, false
        )
    }

    override val config: ScreenConfig get() {
        return ScreenConfig(
            layoutId = { R.layout.fragment_edit_video_transition }
        )
    }

    /**
     * Nothing is held outside the binding, so there is nothing to release.
     */
    override fun releaseResources() {
    }
}
