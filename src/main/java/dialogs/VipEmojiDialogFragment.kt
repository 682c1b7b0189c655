package dialogs

import android.os.Bundle
import android.view.View
import app.base.BaseDialogFragment
import com.slideshow.photomusic.videomaker.R

/**
 * Told to a user without VIP who taps a VIP-only emoji.
 */
class VipEmojiDialogFragment : BaseDialogFragment() {

    override fun getLayoutRes(): Int = R.layout.dialog_vip_emoji

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_ok).setOnClickListener { dismiss() }
    }
}
