/*
 * Shows the emoji sticker panel. Categories are read from EmojiStore on the IO dispatcher; then,
 * on the main thread, a horizontal category list and a five-column emoji grid are installed, with
 * the grid starting on the first category. Picking a category swaps the grid's source in place.
 * Tapping an emoji loads it with Glide as a bitmap and adds it to the photo editor as a centered
 * floating sticker. Both coroutines run in the view lifecycle scope, so they stop when the
 * fragment's view is destroyed.
 */
package app.editimage.fragments

import adapters.EmojiAdapter
import adapters.EmojiCategoryAdapter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.editor.AddItemRunnable
import app.editor.DrawableSticker
import app.model.EmojiCategory
import app.ui.binding.EditorScreenBinding
import app.ui.binding.ListPanelBinding2
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.example.slide.ui.edit_image.EditImageActivity
import com.example.slide.ui.edit_image.framework.PhotoEditorView
import com.slideshow.photomusic.videomaker.R
import db.EmojiStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StickerFragment : BindingFragment<ListPanelBinding2>(), EmojiCategoryAdapter.OnCategorySelectedListener, EmojiAdapter.OnEmojiClickListener {

    /**
     * Set only in the main-thread block of initViews; onCategorySelected reads it, which works
     * because the category list is attached in that same block.
     */
    private lateinit var emojiAdapter: EmojiAdapter

    /**
     * Resolved on first use from requireActivity, which throws if the fragment is not attached;
     * the cast fails for any other activity type.
     */
    private val editActivity by lazy { 
        requireActivity() as EditImageActivity 
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun createBinding(): ListPanelBinding2 {
        val rootLayout = layoutInflater.inflate(R.layout.fragment_emojisticker_container, null, false)
        // each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.emojis_contents
        val emojisContents = ViewBindings.findChildViewById<View>(rootLayout, R.id.emojis_contents) as RecyclerView?
        if (emojisContents != null) {
            missingId = R.id.iv_check
            val ivCheck = ViewBindings.findChildViewById<View>(rootLayout, R.id.iv_check) as AppCompatImageView?
            if (ivCheck != null) {
                missingId = R.id.iv_close
                val ivClose = ViewBindings.findChildViewById<View>(rootLayout, R.id.iv_close) as AppCompatImageView?
                if (ivClose != null) {
                    missingId = R.id.progress_bar
                    val progressBar = ViewBindings.findChildViewById<View>(rootLayout, R.id.progress_bar) as ProgressBar?
                    if (progressBar != null) {
                        missingId = R.id.recycler_view_list_emoji
                        val recyclerViewListEmoji = ViewBindings.findChildViewById<View>(rootLayout, R.id.recycler_view_list_emoji) as RecyclerView?
                        if (recyclerViewListEmoji != null) {
                            return ListPanelBinding2(rootLayout as LinearLayout, emojisContents, ivCheck, ivClose, progressBar, recyclerViewListEmoji)
                        }
                    }
                }
            }
        }
        // Example: if every view up to progress_bar is found but recycler_view_list_emoji is not,
        // that id's name ends up in the exception.
        throw NullPointerException("Missing required view with ID: ".plus(rootLayout.getResources().getResourceName(missingId)))
    }

    /**
     * Only a layout supplier is given here, unlike the overlay panel, which also passes an enabled
     * supplier.
     */
    override val config: ScreenConfig get() {
        return ScreenConfig(StickerLayoutSupplier)
    }

    override fun initViews() {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val categories = EmojiStore.getEmojiStickers(requireContext())
            // This is a child of the IO coroutine, so it is also cancelled with the view
            // lifecycle; all view setup happens here on the main thread.
            launch(Dispatchers.Main) {
                binding.progressBar.setVisibility(View.GONE)
                val secondaryAdapter = EmojiCategoryAdapter(categories)
                secondaryAdapter.listener = this@StickerFragment
                binding.secondaryList.setLayoutManager(LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false))
                binding.secondaryList.setAdapter(secondaryAdapter)
                // Assumes at least one category; the first one seeds the grid before any category
                // is picked.
                val firstItem = categories[0]
                val editImageActivity = editActivity
                emojiAdapter = EmojiAdapter(editImageActivity, firstItem)
                binding.itemList.setLayoutManager(GridLayoutManager(requireContext(), 5))
                binding.itemList.setAdapter(emojiAdapter)
                emojiAdapter.iOnItemClicked = this@StickerFragment
            }
        }
    }

    /**
     * Nothing needs releasing here, because the loading coroutines belong to the view lifecycle
     * scope.
     */
    override fun releaseResources() {
    }

    override fun initListeners() {
        binding.rightIcon.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.d_2(this, 2)
        )
        binding.leftIcon.setOnClickListener(
            com.applovin.impl.mediation.debugger.ui.testmode.e_2(this, 2)
        )
    }

    override fun onCategorySelected(category: EmojiCategory) {
        // The same adapter is reused and refreshed in full rather than rebuilt.
        emojiAdapter.emojiSource = category
        emojiAdapter.notifyDataSetChanged()
    }

    override fun onEmojiClicked(emojiUrl: String) {
        // loads the emoji as a bitmap and adds it to the editor as a floating sticker
        val requestBuilder = Glide.with(requireContext()).asBitmap().load(emojiUrl)
        // The target is anonymous and onLoadCleared keeps no reference, so the bitmap is used only
        // inside onResourceReady.
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
                val editImageActivity = editActivity
                // Glide delivers into the target on the main thread, so the editor view can be
                // touched directly here.
                editImageActivity.binding.photoEditor.setHandlingFloatingItem(null)
                val photoEditorView = editImageActivity.binding.photoEditor
                val sticker = DrawableSticker(BitmapDrawable(editImageActivity.getResources(), bitmap))
                // add right away when the view is laid out, otherwise once it is
                if (ViewCompat.isLaidOut(photoEditorView)) {
                    photoEditorView.addFloatingItem(sticker, PhotoEditorView.CENTER)
                } else {
                    photoEditorView.post(AddItemRunnable(photoEditorView, sticker))
                }
            }

            override fun onLoadCleared(drawable: Drawable?) {}
        })
    }

    /**
     * Supplies the panel's layout id to ScreenConfig.
     */
    object StickerLayoutSupplier : Function0<Int> {
        override fun invoke(): Int = R.layout.fragment_emojisticker_container
    }

}
