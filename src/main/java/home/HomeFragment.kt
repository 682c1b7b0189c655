/*
 * Shows two lists, the device's artists and its music folders, each in its own vertical
 * RecyclerView, and fills both from the TrackLoader singleton. showLists is tried twice: once from
 * initData, and again when ScanFinishedEvent arrives. Whichever call comes while the view is ready
 * and the scan has finished sets the items. The adapters are fields of the fragment, so they exist
 * before any view does, and the views only receive them in initViews.
 */
package home

import com.applovin.impl.mediation.debugger.ui.a.m_2
import com.applovin.impl.mediation.debugger.ui.a.n_2
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music2.TrackLoader
import app.ui.binding.CategoryTabsBinding
import artists.ArtistAdapter
import com.slideshow.photomusic.videomaker.R
import musicfolder.FolderSelector
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scan.ScanFinishedEvent

/**
 * The music picker's first screen: the device's artists and music folders, filled when the scan has
 * finished. Its back (leftIcon) and search (rightIcon) buttons are the merged handlers m_2 kind 6 and
 * n_2 kind 5.
 */
class HomeFragment : BindingFragment<CategoryTabsBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_music_home }, { true })

    /**
     * Both adapters are made with the fragment itself; FolderSelector uses it as host for string
     * lookups when binding rows.
     */
    private val artistAdapter = ArtistAdapter(this)
    private val folderSelector = FolderSelector(this)

    override fun createBinding(): CategoryTabsBinding {
        // Inflated with no parent and not attached. Every child lookup ends in !!, so a layout
        // without one of these ids throws here rather than later.
        val view = layoutInflater.inflate(R.layout.fragment_music_home, null, false)
        return CategoryTabsBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_search)!!,
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_lists)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_artists)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_folders)!!,
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header_title)!!,
        )
    }

    override fun initViews() {
        // Each list gets its own LinearLayoutManager, because one layout manager cannot be
        // attached to two RecyclerViews.
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = artistAdapter
        binding.secondList.layoutManager = LinearLayoutManager(requireContext())
        binding.secondList.adapter = folderSelector
        binding.leftIcon.setOnClickListener(m_2(this, 6))
        binding.rightIcon.setOnClickListener(n_2(this, 5))
    }

    override fun initData() {
        showLists()
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whichever thread posts it, so the
     * adapters are only touched from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanFinished(event: ScanFinishedEvent) {
        showLists()
    }

    private fun showLists() {
        val loader = TrackLoader.getInstance()
        // Before the scan has finished (state 2) the lists are being filled on another thread.
        if (!isViewReady || loader.state != 2) return
        // An early call returns without touching the adapters, and the later event fills them.
        // FolderSelector.setFolders clears before adding, so a repeated call does not double the
        // folder rows.
        artistAdapter.setItems(loader.artists)
        folderSelector.setFolders(loader.folders)
    }

    /**
     * Empty, because nothing here needs freeing: the adapters are plain fields of the fragment.
     */
    override fun releaseResources() {}
}
