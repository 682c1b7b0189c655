/*
 * Shows a single image in a dialog that closes when its content layout is tapped. Glide loads the
 * image from a string passed in the "url_image" argument. createBinding requires only the image
 * view in the inflated layout.
 */
package app.select.image

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.ThumbnailBinding as DialogZoomImageBinding
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

class ZoomImageDialog : BindingDialogFragment<DialogZoomImageBinding>() {

    /**
     * Set in readArguments and written back to saved state under the same key.
     */
    private var imageUrl: String = ""

    override fun getLayoutRes(): Int =
        R.layout.dialog_zoom_image

    override fun readArguments(args: Bundle) {
        // Because of the !!, a missing "url_image" argument throws a NullPointerException.
        imageUrl = args.getString("url_image")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("url_image", imageUrl)
    }

    override fun initViews() {
        // Ties the Glide request to the host activity and loads imageUrl into binding.iconView.
        val requestManager = Glide.with(requireActivity())
        val requestBuilder = requestManager.load(imageUrl)
        requestBuilder.into(binding.iconView)
    }

    override fun initListeners() {
        // Tapping anywhere on the content layout closes the dialog.
        binding.contentLayout.setOnClickListener {
            dismiss()
        }
    }

    override fun createBinding(): DialogZoomImageBinding {
        val view: View = layoutInflater.inflate(R.layout.dialog_zoom_image, null, false)
        val layout = view as ConstraintLayout
        // Only iv_image_display is required; if it is absent, the thrown exception names its
        // resource.
        val imageView: AppCompatImageView? = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_image_display)
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(R.id.iv_image_display)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The root ConstraintLayout is passed as both of the first two constructor arguments.
        return DialogZoomImageBinding(layout, layout, imageView)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
