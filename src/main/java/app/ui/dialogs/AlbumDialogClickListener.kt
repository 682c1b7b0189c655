/*
 * Handles clicks on album views. INSTALL_PROMO opens the promoted app through the hosting
 * MainActivity, and any other code opens AlbumDetailFragment for the clicked album. The
 * constructor takes data before action, unlike the other click listeners here.
 */
package app.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.model3.PromoItem
import app.slide.album.AlbumAdapter
import app.slide.album.AlbumDetailFragment
import com.slideshow.photomusic.videomaker.R
import com.example.slide.ui.home.MainActivity
import com.example.slide.ui.select_music.model.Album
import java.io.Serializable

class AlbumDialogClickListener(
    @JvmField val target: Any,
    @JvmField val data: Serializable,
    @JvmField val action: Int,
): View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            INSTALL_PROMO -> {
                val dialogInfo = data as PromoItem
                ((target as Fragment).activity as MainActivity?)?.openPromoApp(dialogInfo)
            }
            else -> {
                // Here target must be an AlbumAdapter and data an Album. The detail fragment
                // receives the album under the "album" key, replaces the content container and
                // joins the back stack, so Back returns to the previous screen.
                val album = data as Album
                val fragment = (target as AlbumAdapter).fragment
                val transaction = fragment.requireActivity().supportFragmentManager.beginTransaction()
                transaction.replace(R.id.content, AlbumDetailFragment().apply {
                    arguments = Bundle().apply { this.putSerializable("album", album) }
                }, null)
                transaction.addToBackStack(null)
                transaction.commit()
            }
        }
    }

    companion object {
        const val INSTALL_PROMO = 0
        const val DETAIL_ALBUM = 1
    }
}
