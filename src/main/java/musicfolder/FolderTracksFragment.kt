/*
 * Lists the tracks of one music folder passed in the arguments. initViews depends on readArguments
 * having stored the folder first: without one it sets up nothing. With a folder, it builds a
 * TrackAdapter tied to the hosting SelectMusicActivity and fills it at once from TrackLoader's
 * tracks for the folder's path. Unlike the other track lists, it does not wait for a scan event.
 * The back icon gets a MultiClickListener with NAV_BACK_ALBUM_LIST.
 */
package musicfolder

import android.os.Bundle
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.music.select.TrackAdapter
import app.music2.TrackLoader
import app.ui.binding.ProgressListBinding2
import app.ui.dialogs.MultiClickListener
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.model.Folder
import com.slideshow.photomusic.videomaker.R

/** The tracks of one music folder (argument "extra_folder"); a track is picked by the activity (pickTrack). */
class FolderTracksFragment : BindingFragment<ProgressListBinding2>() {

    override val config = ScreenConfig({ R.layout.fragment_folder_tracks })

    private var folder: Folder? = null

    override fun readArguments(arguments: Bundle?) {
        // A missing bundle or key leaves folder null. A value of another type under the key makes
        // the cast throw ClassCastException.
        folder = arguments?.getSerializable("extra_folder") as Folder?
    }

    override fun createBinding(): ProgressListBinding2 {
        val view = layoutInflater.inflate(R.layout.fragment_folder_tracks, null, false)
        return ProgressListBinding2(
            ViewBindings.findChildViewById<ProgressBar>(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById<RelativeLayout>(view, R.id.layout_tracks)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)!!,
            ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_folder)!!,
            view as ConstraintLayout,
            ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_tracks)!!,
        )
    }

    override fun initViews() {
        // Without a folder the list gets no adapter and the back icon no listener.
        val folder = folder ?: return
        // The cast throws if the fragment is shown by any activity other than SelectMusicActivity.
        val adapter = TrackAdapter(requireActivity() as SelectMusicActivity)
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // The path is forced with !!, so a folder with a null path throws here. The tracks are
        // read once, when the view is set up.
        adapter.setTracks(TrackLoader.getInstance().getTracksByFolder(folder.path!!))
        binding.leftIcon.setOnClickListener(MultiClickListener(this, MultiClickListener.NAV_BACK_ALBUM_LIST))
    }

    override fun releaseResources() {}
}
