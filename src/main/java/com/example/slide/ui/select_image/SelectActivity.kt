package com.example.slide.ui.select_image

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.base.BindingActivity
import app.base.ScreenConfig
import app.draft.DraftRepository
import app.select.image.DoneSelectImagesAction
import app.select.image.InitDraftAction
import app.select.image.ScanImageFoldersAction
import app.select.image.SelectFragment
import app.select.image.SwapsFragment
import app.select.image.editImageDone
import app.ui.binding.FrameContainerBinding
import app.ui.dialogs.PermissionDialogFragment
import com.example.slide.database.entities.Draft
import com.example.slide.model.Album
import com.example.slide.model.Image
import com.example.slide.ui.video.video_preview.TransitionCatalog
import com.slideshow.photomusic.videomaker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photo picker: device folders and their images (SelectFragment), then the swap screen that orders
 * the picked photos (SwapsFragment). A new project gets a new draft; in change-images mode
 * ("mode" 2, with "extra_images" and "extra_draft") the draft's photos start out picked, more can
 * be added, and the swap screen answers with the new "images".
 */
class SelectActivity : BindingActivity<FrameContainerBinding>() {

    companion object {
        const val REQUEST_STORAGE = 14
        const val REQUEST_EDIT_IMAGE = 15

        fun createIntent(context: Context): Intent = Intent(context, SelectActivity::class.java)
    }

    override val config = ScreenConfig({ R.layout.activity_select })

    val draftRepository by lazy { DraftRepository(this) }

    var draft: Draft = newDraft()

    /** -1 before the first scan, 0 while scanning, 1 once [albums] is filled. */
    var scanState = -1

    val albums = ArrayList<Album>()

    val selectedImages = ArrayList<Image>()

    /** The swap screen's list: the same list as [selectedImages]. */
    val images: ArrayList<Image> get() = selectedImages

    var openMode = 0

    var editPosition = 0

    val prefsHolder = lazy { SelectPrefs(this) }

    /** Numbers every pick (Image.uniqueId); kept in "image_id" so numbers stay apart across visits. */
    var imageCounter = 0f

    private var scanStarted = false

    override fun createBinding(): FrameContainerBinding {
        val view = LayoutInflater.from(this).inflate(R.layout.activity_select, null, false)
        return FrameContainerBinding(
            view as FrameLayout,
            ViewBindings.findChildViewById(view, R.id.fragment_container)!!
        )
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun readExtras(extras: Bundle) {
        openMode = extras.getInt("mode", 0)
        if (openMode == 2) {
            (extras.getSerializable("extra_images") as ArrayList<Image>?)?.let { selectedImages.addAll(it) }
            extras.getParcelable<Draft>("extra_draft")?.let { draft = it }
        }
    }

    override fun initState(savedInstanceState: Bundle?) {
        imageCounter = prefsHolder.value.preferences.getFloat("image_id", 0f)
    }

    override fun initViews() {
        if (getCurrentFragment() == null) {
            val fragment = SelectFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, fragment.javaClass.name)
                .commit()
        }
    }

    override fun initData() {
        if (openMode != 2) lifecycleScope.launch(Dispatchers.IO) { InitDraftAction(this@SelectActivity).run() }
        if (!hasStoragePermission()) {
            ActivityCompat.requestPermissions(this, arrayOf(storagePermission()), REQUEST_STORAGE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Also catches a permission granted in the system settings the permission dialog opens.
        if (!scanStarted && hasStoragePermission()) {
            scanImages()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_STORAGE) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!scanStarted) scanImages()
        } else {
            PermissionDialogFragment().show(supportFragmentManager, PermissionDialogFragment::class.java.name)
        }
    }

    private fun storagePermission(): String =
        if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    private fun hasStoragePermission(): Boolean =
        ContextCompat.checkSelfPermission(this, storagePermission()) == PackageManager.PERMISSION_GRANTED

    private fun scanImages() {
        scanStarted = true
        lifecycleScope.launch(Dispatchers.IO) { ScanImageFoldersAction(this@SelectActivity).run() }
    }

    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Done on the picker: stores the selection and shows it on the swap screen, which in mode 2
     * answers with it.
     */
    fun openSwaps() {
        lifecycleScope.launch { DoneSelectImagesAction(this@SelectActivity).run() }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, SwapsFragment().apply { forVideoResult = openMode == 2 }, SwapsFragment::class.java.name)
            .addToBackStack(null)
            .commit()
    }

    /** Copies the selection, in its order, into the draft and stores the draft. */
    suspend fun updateSelectedImages() {
        draft.images.clear()
        draft.images.addAll(selectedImages)
        draft.totalImage = selectedImages.size
        withContext(Dispatchers.IO) { draftRepository.draftDao.saveDraft(draft) }
    }

    /** Stores the selection: done on the picker, or a photo removed on the swap screen. */
    suspend fun saveSelection() = updateSelectedImages()

    /** The photo editor's answer: its saved file ("new_url") replaces the photo at [editPosition]. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_EDIT_IMAGE || resultCode != Activity.RESULT_OK) return
        val url = data?.getStringExtra("new_url") ?: return
        selectedImages[editPosition].url = url
        val fragment = getCurrentFragment() as? SwapsFragment ?: return
        fragment.forVideoResult = true
        fragment.adapter?.notifyDataSetChanged()
        lifecycleScope.launch { editImageDone(fragment) }
    }

    override fun releaseResources() {}

    private fun newDraft(): Draft {
        val now = System.currentTimeMillis()
        val title = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(now))
        // A new project starts on the video editor's default theme ("None").
        return Draft(0, title, 0, ArrayList(), 0, ArrayList(), null, TransitionCatalog.ALL_EFFECTS[0].id, ArrayList(), ArrayList(), now, now)
    }
}
