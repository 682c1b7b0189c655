/*
 * Handles clicks for several screens, with the kind given at construction choosing the action. The
 * actions are: leaving an activity, toggling preview playback in a music trim dialog, opening a
 * search screen in place of the album list, and launching music selection for the current draft.
 * Kinds other than 3 to 6 do nothing, since the when has no else branch.
 */
package com.applovin.impl.a.a

import android.content.Intent
import android.view.View
import com.example.slide.ui.more.MoreAppActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import com.example.slide.ui.select_music.search.SearchFragment
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import app.cutter.CutterFragment
import app.music.select.TrimMusicDialog

class b_2(
    target: Any?,
    kind: Int
) : View.OnClickListener {

    /**
     * 3 to 6 each pick a branch; any other value leaves the click without effect.
     */
    @JvmField
    val a: Int = kind

    @JvmField
    val b: Any? = target

    override fun onClick(v: View?) {
        when (a) {
            3 -> {
                val activity = b as MoreAppActivity
                activity.onBackPressed()
            }

            4 -> {
                val dialog = b as TrimMusicDialog
                // isPlaying chooses pause or start. With no media player, neither happens, but the
                // icon is still refreshed.
                if (dialog.isPlaying) {
                    val player = dialog.mediaPlayer
                    if (player != null) {
                        player.pause()
                    }
                } else {
                    val player = dialog.mediaPlayer
                    if (player != null) {
                        // Playback outside the chosen range starts again at the range's start.
                        if (player.currentPosition < dialog.startPosition * 1000 || player.currentPosition >= dialog.endPosition * 1000) {
                            player.seekTo(dialog.startPosition * 1000)
                        }
                        player.start()
                    }
                }
                dialog.updatePlayIcon()
            }

            5 -> {
                val fragment = b as AudioAlbumFragment
                val parentFragmentManager = fragment.parentFragmentManager
                val transaction = parentFragmentManager.beginTransaction()
                // Uses the parent's fragment manager, so the search screen replaces the root_view
                // container and Back returns to this fragment.
                transaction.replace(R.id.root_view, SearchFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }

            6 -> {
                val fragment = b as CutterFragment
                val activity = fragment.requireActivity()
                val context = fragment.requireContext()
                // The host must be a VideoCreateActivity, or the cast throws; the draft it holds
                // travels as EXTRA_DRAFT.
                val draft = (fragment.activity as VideoCreateActivity).draft
                val intent = Intent(context, SelectMusicActivity::class.java)
                intent.putExtra("EXTRA_DRAFT", draft)
                // Started from the activity with request code 104, so the result reaches the
                // activity's onActivityResult, not the fragment's.
                activity.startActivityForResult(intent, 104)
            }

        }
    }
}
