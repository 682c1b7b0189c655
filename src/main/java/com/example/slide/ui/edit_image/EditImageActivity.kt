package com.example.slide.ui.edit_image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.editor.callbacks.ExportBitmapCallback
import app.model2.ImageLoadedEvent
import app.ui.binding.EditorScreenBinding
import app.ui.binding.ToolbarPanel
import com.example.slide.database.entities.Draft
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The photo editor. Started with "images" (the photo's path) and "draft"; each tool of the bottom
 * row opens as a fragment over the photo, tagged with its class name. Save writes the edited photo
 * into the draft's image folder and returns its path as "new_url" (ExportBitmapCallback).
 */
class EditImageActivity : BindingActivity<EditorScreenBinding>(), View.OnClickListener {

    /** The photo as edited so far: every tool starts from it and each kept result replaces it. */
    lateinit var currentBitmap: Bitmap

    /** True once the blur tool has put the blurred photo into the splash view. */
    var blurAdded = false

    lateinit var draft: Draft

    private var imagePath: String? = null

    val activityScope: CoroutineScope get() = lifecycleScope

    /** Tool button to the tool fragment's class, which is also its tag. */
    private val tools = mapOf(
        R.id.btn_adjust to "app.editimage.fragments.AdjustFragment",
        R.id.btn_filter to "app.editimage.fragments.OverlayFragment",
        R.id.btn_blur to "app.editimage.fragments.BlurFragment",
        R.id.btn_sticker to "app.editimage.fragments.StickerFragment",
        R.id.btn_crop to "app.crop.CropImageFragment",
        R.id.btn_text to "app.editimage.fragments.StyleEditorFragment",
    )

    override val config = ScreenConfig({ R.layout.activity_edit_image })

    override fun createBinding(): EditorScreenBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_edit_image, null, false)
        val toolbarPanel = ToolbarPanel(
            ViewBindings.findChildViewById(view, R.id.toolbar_panel)!!,
            ViewBindings.findChildViewById(view, R.id.btn_adjust)!!,
            ViewBindings.findChildViewById(view, R.id.btn_filter)!!,
            ViewBindings.findChildViewById(view, R.id.btn_blur)!!,
            ViewBindings.findChildViewById(view, R.id.btn_sticker)!!,
            ViewBindings.findChildViewById(view, R.id.btn_crop)!!,
        )
        return EditorScreenBinding(
            view as ConstraintLayout,
            ViewBindings.findChildViewById(view, R.id.status_view)!!,
            ViewBindings.findChildViewById(view, R.id.footer_view)!!,
            ViewBindings.findChildViewById(view, R.id.content_layout)!!,
            toolbarPanel,
            ViewBindings.findChildViewById(view, R.id.preview_frame)!!,
            ViewBindings.findChildViewById(view, R.id.overlay_frame)!!,
            ViewBindings.findChildViewById(view, R.id.image_view)!!,
            ViewBindings.findChildViewById(view, R.id.photo_editor)!!,
            ViewBindings.findChildViewById(view, R.id.progress_bar)!!,
            ViewBindings.findChildViewById(view, R.id.splash_view)!!,
            ViewBindings.findChildViewById(view, R.id.bottom_bar)!!,
        )
    }

    override fun readExtras(extras: android.os.Bundle) {
        // Read from the intent, which a recreated activity still has.
        imagePath = intent.getStringExtra("images")
        draft = intent.getParcelableExtra("draft")!!
    }

    override fun initViews() {
        for (id in tools.keys) {
            binding.root.findViewById<View>(id).setOnClickListener(this)
        }
        binding.imageView.setOnClickListener(this)
        binding.footerView.setOnClickListener(this)
        loadPhoto()
    }

    override fun releaseResources() {}

    override fun onClick(v: View) {
        when (v.id) {
            R.id.image_view -> onBackPressed()
            R.id.footer_view -> binding.photoEditor.saveBitmap(ExportBitmapCallback(this))
            else -> tools[v.id]?.let { openTool(it) }
        }
    }

    /** Decodes the photo off the main thread; a photo that cannot be read closes the editor. */
    private fun loadPhoto() {
        binding.progressBar.visibility = View.VISIBLE
        setPanelVisible(false)
        val path = imagePath
        activityScope.launch {
            val bitmap = withContext(Dispatchers.IO) { path?.let { decode(it) } }
            binding.progressBar.visibility = View.GONE
            if (bitmap == null) {
                Toast.makeText(this@EditImageActivity, R.string.cannot_load_photo, Toast.LENGTH_SHORT).show()
                finish()
                return@launch
            }
            currentBitmap = bitmap
            binding.photoEditor.setImageSource(bitmap)
            setPanelVisible(true)
            EventBus.getDefault().post(ImageLoadedEvent())
        }
    }

    /** Opens a tool fragment over the photo, tagged with its class name, while no other is open. */
    fun openTool(className: String) {
        if (supportFragmentManager.findFragmentById(R.id.overlay_frame) != null) return
        binding.footerView.visibility = View.INVISIBLE
        binding.imageView.visibility = View.INVISIBLE
        setPanelVisible(false)
        // The blur tool blurs the photo as it is now.
        blurAdded = false
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        supportFragmentManager.commit { add(R.id.overlay_frame, fragment, className) }
    }

    fun removeFragment(tag: String) {
        val fragment = supportFragmentManager.findFragmentByTag(tag) ?: return
        // Tools also call this from onDestroyView, when the activity may be going away.
        supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
    }

    /** A kept result of a tool: back to the photo with the tool row. */
    fun onImageUpdated() {
        restoreMainView()
        setPanelVisible(true)
    }

    fun restoreMainView() {
        binding.footerView.visibility = View.VISIBLE
        binding.imageView.visibility = View.VISIBLE
    }

    fun setSplashVisible(visible: Boolean) {
        binding.splashView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPanelVisible(visible: Boolean) {
        binding.toolbarPanel.panelView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** Back closes the open tool, discarding what it has not kept; with no tool open it leaves. */
    override fun onBackPressed() {
        val tool = supportFragmentManager.findFragmentById(R.id.overlay_frame)
        if (tool?.tag == null) {
            super.onBackPressed()
            return
        }
        removeFragment(tool.tag!!)
        restoreMainView()
        setSplashVisible(false)
        setPanelVisible(true)
    }

    private fun decode(path: String): Bitmap? {
        val file = File(path)
        if (!file.isFile) return null
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth <= 0 || options.outHeight <= 0) return null
        // Halves the size until the longer side is at most MAX_SIDE, to keep memory in bounds.
        var sample = 1
        while (maxOf(options.outWidth, options.outHeight) / sample > MAX_SIDE) sample *= 2
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return file.inputStream().use { BitmapFactory.decodeStream(it, null, options) }
    }

    companion object {
        const val MAX_SIDE = 2048
    }
}
