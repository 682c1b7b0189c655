/*
 * Shows one artist's tracks: readArguments keeps the artist from the arguments, createBinding
 * builds the views by hand from fragment_artist, and initViews fills them. It marks the artist as
 * the activity's selectedItem, loads its art, lists TrackLoader's tracks for that name through a
 * TrackAdapter bound to the activity, and wires the back icon. The host must be a
 * SelectMusicActivity, or the casts throw.
 */
package artists

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music.select.TrackAdapter
import app.music2.TrackLoader
import app.ui.binding.ThumbListBinding
import app.ui.dialogs.MultiClickListener
import com.bumptech.glide.Glide
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.MusicItem
import com.slideshow.photomusic.videomaker.R

/** The tracks of one artist (argument "extra_artist"); a track is picked by the activity (pickTrack). */
class ArtistFragment : BindingFragment<ThumbListBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_artist })

    private var artist: MusicItem? = null

    override fun readArguments(arguments: Bundle?) {
        // Null when there are no arguments or no such entry; in that case initViews does nothing.
        artist = arguments?.getSerializable("extra_artist") as MusicItem?
    }

    override fun createBinding(): ThumbListBinding {
        // Inflated with no parent. Each !! throws if an id is missing from the layout, and the
        // cast requires the layout's root to be a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.fragment_artist, null, false)
        return ThumbListBinding(
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_artist)!!,
            view as ConstraintLayout,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_tracks)!!,
        )
    }

    override fun initViews() {
        // Local copy, so the rest of the method works on one non-null value.
        val artist = artist ?: return
        (requireActivity() as SelectMusicActivity).selectedItem = artist
        if (!TextUtils.isEmpty(artist.art)) Glide.with(this).load(artist.art).into(binding.rightIcon)
        val adapter = TrackAdapter(requireActivity() as SelectMusicActivity)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        adapter.setTracks(TrackLoader.getInstance().getTracksByArtist(artist.name))
        binding.leftIcon.setOnClickListener(MultiClickListener(this, MultiClickListener.NAV_BACK_ALBUM_LIST))
    }

    override fun releaseResources() {}
}
