package app.ui.listener

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.invalidinstall.InvalidInstalledActivity
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.video.video_export.DiscardDraftAction
import com.example.slide.ui.video.video_export.SaveDraftAfterExportDialog
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.slideshow.photomusic.videomaker.R
import app.cutter.CropMusicFragment
import app.studio.VideoListFragment
import solnelor.adapter.SolneLorFragment
import app.model2.PlaybackEvent
import org.greenrobot.eventbus.EventBus
import textfield.PasswordFieldHolder
import kotlinx.coroutines.launch

class ClickListener(private val output: Any, private val index: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (index) {
            0 -> (output as InvalidInstalledActivity).apply {
                val uri = Uri.parse("market://details?id=$packageName")
                FirebaseAnalytics.getInstance(this)
                    .logEvent("go_to_store_from_unknown_source", null)
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                try {
                    startActivity(goToMarket)
                } catch (ex: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                        )
                    )
                }
            }
            1 -> (output as VideoListFragment).apply {
                startActivity(
                    SelectActivity.newIntent(requireContext())
                )

            }
            2 -> (output as AudioAlbumFragment).apply {
                requireActivity().onBackPressed()
            }
            3 -> (output as SolneLorFragment).apply {
                parentFragmentManager.commit {
                    add(R.id.root_view, SearchFragment())
                    addToBackStack(null)
                }
            }
            4 -> (output as SaveDraftAfterExportDialog).apply {
                lifecycleScope.launch(block = DiscardDraftAction(this, null))
            }
            5 -> (output as CropMusicFragment).apply {
                val activity = requireActivity() as VideoCreateActivity
                val helper = activity.musicHelper
                val controller = helper.controller
                val currentMusic = controller.currentPreview()
                val playlist = helper.playlist
                val stateIndex = playlist.stateIndex
                if (stateIndex == 0) {
                    playlist.position = 0
                }
                try {
                    playlist.states[stateIndex].handle(playlist.target, currentMusic.current)
                    val music = CropMusic(currentMusic.current.path)
                    currentMusic.addMusic(music)
                    playlist.cropMusics.add(music)
                    playlist.stateIndex = 1
                    EventBus.getDefault().post(PlaybackEvent())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (!helper.isPlaying) {
                    playlist.update()
                }
            }
            else -> (output as PasswordFieldHolder).apply {
                editText?.run {
                    val pos: Int = selectionEnd
                    if (editText?.transformationMethod is PasswordTransformationMethod) {
                        transformationMethod = null
                    } else {
                        transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (pos >= 0) {
                        setSelection(pos)
                    }
                    updateState()
                }
            }


        }
    }
}
