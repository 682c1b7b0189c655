/*
 * Shows one album's header and its tracks. readArguments takes the Album from the argument bundle.
 * initViews then stores it on the host SelectMusicActivity as selectedAlbum, fills the title,
 * artist and art, and loads the album's tracks by id from TrackLoader into a TrackAdapter. Back
 * clicks go through MultiClickListener with NAV_BACK_ALBUM_DETAIL.
 */
package app.slide.album

import android.os.Bundle
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music.select.TrackAdapter
import app.music2.TrackLoader
import app.ui.binding.MusicBrowserBinding
import app.ui.dialogs.MultiClickListener
import com.bumptech.glide.Glide
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.Album
import com.slideshow.photomusic.videomaker.R

/** The tracks of one album (argument "album"); a track is picked by the activity (pickTrack). */
class AlbumDetailFragment : BindingFragment<MusicBrowserBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_album_detail })

    /**
     * This is null until readArguments runs, and it stays null when the bundle holds nothing under
     * "album".
     */
    private var album: Album? = null

    override fun readArguments(arguments: Bundle?) {
        // The cast gives null for a null bundle or a missing key, but it throws if the key holds
        // another type.
        album = arguments?.getSerializable("album") as Album?
    }

    override fun createBinding(): MusicBrowserBinding {
        val view = layoutInflater.inflate(R.layout.fragment_album_detail, null, false)
        // Arguments go by position, so their order must match MusicBrowserBinding's constructor.
        // Each !! throws if fragment_album_detail lacks that id.
        return MusicBrowserBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_album_art)!!,
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_tracks)!!,
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_tracks)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_album_title)!!,
            ViewBindings.findChildViewById<TextView>(view, R.id.tv_album_artist)!!,
        )
    }

    override fun initViews() {
        // This returns before any view is filled, so without an album the title, track list and
        // back listener are all left unset.
        val album = album ?: return
        (requireActivity() as SelectMusicActivity).selectedAlbum = album
        binding.titleText.text = album.name
        // A null artist falls back to the unknown-artist string, while an empty one is shown as it
        // is.
        binding.subtitleText.text = album.artist ?: getString(R.string.unknown_artist_album)
        // TextUtils.isEmpty is true for both null and empty art, so Glide is skipped and rightIcon
        // keeps its inflated image.
        if (!TextUtils.isEmpty(album.art)) Glide.with(this).load(album.art).into(binding.rightIcon)
        val adapter = TrackAdapter(requireActivity() as SelectMusicActivity)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // The album's tracks are fetched inside initViews and handed to the adapter all at once.
        adapter.setTracks(TrackLoader.getInstance().getTracksByAlbum(album.id))
        binding.leftIcon.setOnClickListener(MultiClickListener(this, MultiClickListener.NAV_BACK_ALBUM_DETAIL))
    }

    override fun releaseResources() {}
}
