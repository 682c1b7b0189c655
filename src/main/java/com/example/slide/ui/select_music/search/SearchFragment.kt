/*
 * Live search over the device's music tracks. initViews builds a SearchAdapter from three actions
 * that handle a chosen track, a result list and an empty result. Each edit of the input runs the
 * adapter's filter. initData loads the songs off the main thread and then refreshes the adapter,
 * and a ScanFinishedEvent refreshes it again. releaseResources drops the adapter, so later
 * refreshes do nothing.
 */
package com.example.slide.ui.select_music.search

import app.draft.ui.ActionClickListener
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.search.SearchAdapter
import app.search.ShowNoResultsAction
import app.search.ShowResultsAction
import app.search.TrackSelectAction
import app.search.loadSong
import app.ui.binding.SearchListBinding
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scan.ScanFinishedEvent

/**
 * Searches the device's music by title or artist as the input changes (SearchAdapter). A result is
 * chosen by TrackSelectAction; with none, titleView says so. The clear button (footerView) is the
 * handler app/draft/ui/ActionClickListener type 4.
 */
class SearchFragment : BindingFragment<SearchListBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_music_search }, { true })

    /**
     * Nullable so that releaseResources can drop it; every use goes through a safe call.
     */
    private var adapter: SearchAdapter? = null

    override fun createBinding(): SearchListBinding {
        val view = layoutInflater.inflate(R.layout.fragment_music_search, null, false)
        return SearchListBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<View>(view, R.id.btn_back)!!,
            ViewBindings.findChildViewById<View>(view, R.id.btn_clear)!!,
            ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edt_search)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_search)!!,
            ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_no_result)!!,
        )
    }

    override fun initViews() {
        // The three actions are given this fragment, and the adapter calls back into them for a
        // selected track, shown results and no results.
        val searchAdapter = SearchAdapter(TrackSelectAction(this), ShowResultsAction(this), ShowNoResultsAction(this))
        adapter = searchAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = searchAdapter
        // The back view leaves through the activity's back handling, which pops this screen like
        // the system back key.
        binding.headerView.setOnClickListener { requireActivity().onBackPressed() }
        binding.footerView.setOnClickListener(ActionClickListener(this, 4))
        // A null text is filtered as an empty string. Android's Filter runs the filtering on a
        // worker thread and publishes the results on the main thread.
        binding.searchInput.doAfterTextChanged { searchAdapter.filter.filter(it?.toString() ?: "") }
    }

    override fun initData() {
        // The device is scanned first if the picker has not done it yet; then the list is filled.
        binding.progressBar.visibility = View.VISIBLE
        // Tied to the view's lifecycle, so a coroutine still running when the view is destroyed is
        // cancelled before it touches the binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // loadSong runs on the IO dispatcher, and the refresh below waits until it returns.
            withContext(Dispatchers.IO) { loadSong() }
            // Safe call: the adapter may already have been dropped by releaseResources.
            adapter?.refreshTracks()
            // Hidden only after the refresh, so the bar covers both the loading and the filling.
            binding.progressBar.visibility = View.GONE
        }
    }

    /** A scan that was running when this screen opened has ended. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanFinished(event: ScanFinishedEvent) {
        // Reloads the adapter's tracks with what the finished scan found. If releaseResources has
        // already run, this does nothing.
        adapter?.refreshTracks()
    }

    override fun releaseResources() {
        // After this, onScanFinished and the initData coroutine skip their refresh.
        adapter = null
    }
}
