/*
 * Shows every device track in a fast-scroll list, with a progress bar until the list can be
 * filled. showTracks runs from initData and again from the main-thread ScanFinishedEvent handler.
 * It acts only once the view is ready and TrackLoader's state is 2; then it hides the progress bar
 * and attaches a new TrackAdapter. The back icon gets MultiClickListener with NAV_BACK_ALBUM_LIST,
 * and the search icon gets ClickListener kind 3.
 */
package solnelor.adapter

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music2.TrackLoader
import app.ui.binding.FastScrollListBinding
import app.ui.dialogs.MultiClickListener
import app.ui.listener.ClickListener
import com.example.slide.ui.select_music.SelectMusicActivity
import com.l4digital.fastscroll.FastScrollRecyclerView
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scan.ScanFinishedEvent

/** All the device's music tracks with fast-scroll letters (TrackAdapter); the list fills when the scan ends. */
class AllTracksFragment : BindingFragment<FastScrollListBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_solnelor }, { true })

    override fun createBinding(): FastScrollListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_solnelor, null, false)
        // Every child lookup ends in !!, so a layout missing one of these ids throws while the
        // binding is built.
        return FastScrollListBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_search)!!,
            ViewBindings.findChildViewById<View>(view, R.id.view_divider)!!,
            ViewBindings.findChildViewById<FastScrollRecyclerView>(view, R.id.recycler_tracks)!!,
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_tracks)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
        )
    }

    override fun initViews() {
        // Only the layout manager is set here. The adapter waits for showTracks, so before the
        // scan ends the list stays empty under the progress bar.
        binding.fastScrollList.layoutManager = LinearLayoutManager(requireContext())
        binding.leftIcon.setOnClickListener(MultiClickListener(this, MultiClickListener.NAV_BACK_ALBUM_LIST))
        binding.rightIcon.setOnClickListener(ClickListener(this, 3))
    }

    override fun initData() {
        showTracks()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanFinished(event: ScanFinishedEvent) {
        showTracks()
    }

    /** TrackAdapter reads TrackLoader's list when it is made, so it is made once the scan has ended. */
    private fun showTracks() {
        // An early call leaves the progress bar showing and the list without an adapter; the later
        // ScanFinishedEvent completes it.
        if (!isViewReady || TrackLoader.getInstance().state != 2) return
        binding.progressBar.visibility = View.GONE
        // Each call that passes the guard attaches a fresh adapter in place of any earlier one.
        binding.fastScrollList.adapter = TrackAdapter(requireActivity() as SelectMusicActivity)
    }

    /**
     * Empty, because the adapter goes with the view and nothing else is held.
     */
    override fun releaseResources() {}
}
