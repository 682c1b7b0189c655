/*
 * Shows the music albums in a two-column grid with a back icon and a search icon. createBinding
 * hands the icons to AlbumGridBinding before the root view. initViews sets the layout manager, the
 * adapter and the icon listeners, and onScanFinished swaps in a fresh adapter.
 */
package com.example.slide.ui.select_music.album

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.slide.album.AlbumAdapter
import app.ui.binding.AlbumGridBinding
import app.ui.listener.ClickListener
import com.applovin.impl.a.a.b_2
import com.slideshow.photomusic.videomaker.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import scan.ScanFinishedEvent

/**
 * The device's music albums (AlbumAdapter); an album opens its tracks (AlbumDetailFragment). The adapter
 * copies the albums when it is made, so a new one is made when the scan ends.
 */
class AudioAlbumFragment : BindingFragment<AlbumGridBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_audio_album }, { true })

    override fun createBinding(): AlbumGridBinding {
        // Inflated with no parent. Any missing id makes a !! throw, and the root must be a
        // ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.fragment_audio_album, null, false)
        return AlbumGridBinding(
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_search)!!,
            view as ConstraintLayout,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_album)!!,
        )
    }

    override fun initViews() {
        // Two columns filled row by row: items 0 and 1 share the first row, and item 2 starts the
        // next one.
        binding.list.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.list.adapter = AlbumAdapter(this)
        binding.leftIcon.setOnClickListener(ClickListener(this, 2))
        binding.rightIcon.setOnClickListener(b_2(this, 5))
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, whatever thread posted it, so the
     * RecyclerView may be touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScanFinished(event: ScanFinishedEvent) {
        // A new adapter instead of a notify call, because only a newly made AlbumAdapter reads the
        // albums as they are after the scan.
        binding.list.adapter = AlbumAdapter(this)
    }

    override fun releaseResources() {}
}
