/*
 * Handles clicks for four adapters in one listener, choosing the action from type and casting
 * owner and payload to what that branch expects. Type 0 delivers an emoji URL, and type 1 asks
 * AppListAdapter to install an IconItem. Type 2 opens an ArtistFragment for a MusicItem, and any
 * other value is handled as a theme selection in ThemeAdapter. If the owner or payload does not
 * match the type, the click fails with ClassCastException.
 */
package adapters

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.apps.AppListAdapter
import artists.ArtistAdapter
import artists.ArtistFragment
import com.example.slide.music_engine.CropMusic
import com.example.slide.ui.select_music.model.MusicItem
import com.example.slide.ui.video.video_preview.TransitionCatalog
import com.slideshow.photomusic.videomaker.R
import dialogs.VipEmojiDialogFragment
import app.model2.PlaybackEvent
import app.model3.IconItem
import app.videopreview.adapter.ThemeAdapter
import org.greenrobot.eventbus.EventBus

class MultiActionClickListener(
    val owner: RecyclerView.Adapter<*>,
    val payload: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {

            // EmojiAdapter
            0 -> {
                val adapter = owner as EmojiAdapter
                val emojiLink = payload as String


                // Only categories flagged enabled are checked for premium access; other categories
                // pass the URL straight to the listener.
                if (adapter.emojiSource.enabled) {
                    val activity = adapter.activity
                    // Premium means any of the three VIP flags is set, or the stored vip_trail
                    // timestamp is less than 60*60*1000 ms (one hour) old.
                    val premiumEnabled =
                        activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE).run {
                            (getBoolean("key_vip", false)
                                    || getBoolean("vip_monthly", false)
                                    || getBoolean("vip_yearly", false)
                                    || System.currentTimeMillis() - getLong("vip_trail", 0) < 60 * 60 * 1000)
                        }
                    if (!premiumEnabled) {

                        // Without premium the dialog is shown and the emoji is not delivered.
                        VipEmojiDialogFragment().show(
                            activity.supportFragmentManager,
                            "VipEmojiDialogFragment"
                        )
                    } else {
                        adapter.iOnItemClicked.onEmojiClicked(emojiLink)
                    }
                } else {
                    adapter.iOnItemClicked.onEmojiClicked(emojiLink)
                }

            }

            // AppListAdapter
            1 -> {
                val adapter = owner as AppListAdapter
                val data = payload as IconItem
                adapter.onInstallClick(data)
            }

            // ArtistAdapter
            2 -> {
                val adapter = owner as ArtistAdapter
                val data = payload as MusicItem

                // Replaces whatever is in R.id.root_view and adds the change to the back stack, so
                // Back returns to the previous screen. putSerializable requires MusicItem to be
                // Serializable.
                adapter.fragment.requireActivity().supportFragmentManager.beginTransaction().apply {
                    replace(R.id.root_view, ArtistFragment().apply {
                        arguments = Bundle().apply { putSerializable("extra_artist", data) }
                    })
                }.addToBackStack(null).commit()
            }

            // ThemeAdapter
            else -> {
                val adapter = owner as ThemeAdapter
                val data = payload as TransitionCatalog.Transition


                var changed = false
                // Tapping the current theme does nothing, and changed stays false, so no rebind
                // happens.
                if (data.id != adapter.activity.state.theme.id) {
                    changed = true
                    val preTheme = adapter.activity.state.theme
                    adapter.activity.state.theme = data

                    adapter.activity.repeatEnabled = adapter.activity.state.theme.repeatable
                    val repeat = adapter.activity.repeatEnabled;
                    val premiumEnabled =
                        adapter.activity.getSharedPreferences("app_pref", Context.MODE_PRIVATE)
                            .run {
                                getBoolean("key_vip", false) || getBoolean("vip_monthly", false) || getBoolean(
                                    "vip_yearly",
                                    false
                                ) || System.currentTimeMillis() - getLong("vip_trail", 0) < 60 * 60 * 1000
                            }
                    // Premium users never see the controls layout here; other users see it only
                    // for repeatable themes.
                    if (premiumEnabled) {
                        adapter.activity.binding.controlsLayout.visibility = View.INVISIBLE
                    } else {
                        adapter.activity.binding.controlsLayout.visibility =
                            if (repeat) View.VISIBLE else View.INVISIBLE
                    }
                    val player = adapter.activity.themeController
                    val playlistPlayer = player.player
                    Log.d("devtrace", "onThemeChanged 0: ")
                    var cropMusic: CropMusic? = null;
                    // Reset only when the playlist is empty or still holds the old theme's default music
                    val needResetPlaylist = playlistPlayer.cropMusics.size == 0 ||
                            (playlistPlayer.cropMusics.size == 1 &&
                                    playlistPlayer.cropMusics[0].defaultMusic != null &&
                                    playlistPlayer.cropMusics[0].defaultMusic!!.id == preTheme.defaultMusic.id)

                    // Example: a single entry whose default music id equals the old theme's
                    // default music triggers a reset. A user-chosen track with no defaultMusic, or
                    // two or more entries, keeps the playlist.
                    if (needResetPlaylist) {
                        Log.d("devtrace", "onThemeChanged 1: ")
                        // Releases the existing players before the list is cleared and refilled
                        // with ten fresh players from createPlayer.
                        playlistPlayer.release()
                        playlistPlayer.players.clear()
                        playlistPlayer.players.addAll((1..10).map { playlistPlayer.createPlayer() })
                        // Index and size are set to -1 and 0 while the first player prepares the
                        // new theme, then to 0 and 1 after prepareTheme returns.
                        playlistPlayer.currentIndex = -1
                        playlistPlayer.playlistSize = 0
                        playlistPlayer.players.first().prepareTheme(
                            playlistPlayer.activity,
                            data
                        )
                        playlistPlayer.currentIndex = 0;
                        playlistPlayer.playlistSize = 1;
                        // Appends a CropMusic built from the new theme's default music.
                        cropMusic = CropMusic(data.defaultMusic)
                        playlistPlayer.cropMusics.add(cropMusic!!)

                        EventBus.getDefault().post(PlaybackEvent())

                    }
                    // cropMusic is set only in the reset branch, so the activity's music list is
                    // replaced only when the playlist was reset.
                    if (cropMusic != null) {
                        adapter.activity.state.cropMusics.run {
                            clear()
                            add(cropMusic)
                        }
                    }

                    // Runs for every theme change, whether or not the playlist was reset.
                    adapter.activity.refreshPreview(false)


                }

                if (changed) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }
}
