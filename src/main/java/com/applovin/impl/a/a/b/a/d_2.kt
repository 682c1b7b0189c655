/*
 * Handles clicks for several screens, with the kind given at construction choosing what a click
 * does to the stored target. One kind switches a draft dialog between normal and edit mode using
 * 200 ms slide and fade animations. Two kinds open the image picker, and one swaps in the album
 * list. Every other kind moves a music trim range's end forward by one second and refreshes its
 * labels. The clicked view passed to onClick is never used.
 */
package com.applovin.impl.a.a.b.a

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.example.slide.ui.select_image.SelectActivity
import com.example.slide.ui.select_music.SelectMusicActivity
import com.example.slide.ui.select_music.album.AudioAlbumFragment
import com.slideshow.photomusic.videomaker.R
import app.draft.ui.SaveDraftDialog
import app.draft.ui.checkView
import app.draft.ui.contentLayout
import app.music.select.TrimMusicDialog
import app.studio.DraftFragment
import app.studio.VideoAdapter
import util.TimeFormatter

class d_2(
    target: Any?,
    kind: Int
) : View.OnClickListener {

    /**
     * 1 to 4 pick a branch; any other value, 0 included, runs the trim branch.
     */
    @JvmField
    val a: Int = kind

    @JvmField
    val b: Any? = target

    override fun onClick(v: View?) {
        when (a) {
            1 -> {
                val dialog = b as SaveDraftDialog
                // The pixel size of check_width is how far the content slides left when edit mode
                // is entered.
                val offset = dialog.resources.getDimensionPixelSize(R.dimen.check_width).toFloat()
                // editMode still holds the state from before this click. True slides the content
                // back to 0 and fades the check view out; false slides it to -offset and fades the
                // check view in.
                if (dialog.editMode) {
                    dialog.binding.contentLayout.animate().translationX(0.0f).setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                    dialog.binding.checkView.animate().alpha(0.0f).setDuration(200L).start()
                } else {
                    dialog.binding.contentLayout.animate().translationX(-offset).setDuration(200L)
                        .setInterpolator(AccelerateDecelerateInterpolator()).start()
                    // Alpha is reset to 0 first, so the fade-in always starts fully transparent,
                    // even after a fade-out was cut short.
                    dialog.binding.checkView.alpha = 0.0f
                    dialog.binding.checkView.animate().alpha(1.0f).setDuration(200L).start()
                }
                // Flipped only after the animations start, so successive clicks alternate between
                // the two branches.
                dialog.editMode = !dialog.editMode
            }

            2 -> {
                val fragment = b as DraftFragment
                val context = fragment.requireContext()
                fragment.startActivity(SelectActivity.createIntent(context))
            }

            3 -> {
                val holder = b as VideoAdapter.VideoViewHolder
                val context = holder.itemView.context
                val holderContext = holder.itemView.context
                context.startActivity(SelectActivity.createIntent(holderContext))
            }

            4 -> {
                val activity = b as SelectMusicActivity
                activity.selectedAlbum = null
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                // Adding the replace to the back stack lets Back restore what was in content
                // before; selectedAlbum is cleared first.
                transaction.replace(R.id.content, AudioAlbumFragment(), null)
                transaction.addToBackStack(null)
                transaction.commit()
            }

            else -> {
                val dialog = b as TrimMusicDialog
                var duration = dialog.endPosition
                // Each click adds one, up to and including `durationSeconds`. With a max of 30, 29
                // becomes 30 and later clicks change nothing.
                if (duration < dialog.durationSeconds) {
                    duration++
                    dialog.endPosition = duration
                    // Positions are whole seconds and are multiplied by 1000 before formatting.
                    // With start 5 and end 30, the duration label gets 25000.
                    dialog.binding.tvEndTime.text = TimeFormatter.formatTime(dialog.endPosition * 1000)
                    // The seek bar's maximum follows the new end position.
                    dialog.binding.seekBar.setMaxProgress(dialog.endPosition)
                    dialog.binding.tvDuration.text = TimeFormatter.formatTime((dialog.endPosition - dialog.startPosition) * 1000)
                }
            }
        }
    }
}
