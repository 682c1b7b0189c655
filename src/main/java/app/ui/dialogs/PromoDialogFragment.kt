/*
 * Shows a promoted app's banner, icon, title and subtitle, with a close button and an install
 * button. The PromoItem comes from the fragment arguments, or from the state saved under the same
 * "dialog" key when there are no arguments. Close goes through MultiClickListener to dismiss the
 * dialog, and install goes through ActionClickListener to MainActivity.openPromoApp.
 */
package app.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.model3.PromoItem
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

class PromoDialogFragment : DialogFragment() {
    @JvmField
    var dialogInfo: PromoItem? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("dialog", dialogInfo)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_promo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take priority over saved state; with neither, the view is left unbound and no
        // button listeners are set.
        val data = (arguments ?: savedInstanceState) ?: return
        dialogInfo = data.getSerializable("dialog") as PromoItem?
        view.findViewById<View>(R.id.btn_close).setOnClickListener(MultiClickListener(
            this, MultiClickListener.NAV_BACK_PROMO_DIALOG))

        // With a null item, only the close button works.
        dialogInfo?.apply {
            val ivBanner = view.findViewById<ImageView>(R.id.iv_banner)
            // The Glide requests are bound to this fragment, so the image loads follow its
            // lifecycle.
            Glide.with(this@PromoDialogFragment)
                .load(banner)
                .into(ivBanner)
            val ivIcon = view.findViewById<ImageView>(R.id.iv_icon)
            Glide.with(this@PromoDialogFragment)
                .load(icon)
                .into(ivIcon)

            view.findViewById<TextView>(R.id.tv_title).text = title
            view.findViewById<TextView>(R.id.tv_content).text = subtitle
            // Inside apply, this is the PromoItem, passed as the data the install action expects.
            view.findViewById<View>(R.id.btn_install).setOnClickListener(ActionClickListener(
                this@PromoDialogFragment, ActionClickListener.INSTALL_PROMO, this))

        }
    }

    companion object {
        const val defaultCode = 0
    }
}
