/*
 * Lists the stickers placed on the video vertically, with remove and edit actions, and keeps that
 * list in step with VideoCreateActivity. initViews registers the fragment as the activity's
 * floatingItemListener and builds the adapter. Both onResume and onFloatingItemChangedEvent
 * replace the adapter's contents with the activity's getStickers(). Removing a sticker deletes the
 * matching StickerItem from the activity's text list view and then fires that listener, which
 * reloads this list and asks the activity to refresh. Editing opens a VideoStickerDialog for the
 * chosen item.
 */
package app.cutter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.listener.StickerChangeListener
import sticker.StickerItem
import app.ui.binding.TextToVideoBinding
import app.ui.binding.ThumbnailListBinding
import app.videopreview.adapter.StickerAdapter
import com.applovin.impl.mediation.debugger.ui.testmode.e_2
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

class StickerInVideoFragment : BindingFragment<ThumbnailListBinding>(), StickerChangeListener {


    private lateinit var stickerInVideoAdapter: StickerAdapter


    companion object {
        const val defaultPosition = 0
    }

    /**
     * This is reached through the activity's floatingItemListener, for example from onRemove
     * below, so the list reloads after every removal.
     */
    override fun onFloatingItemChangedEvent() {
        // Cập nhật danh sách sticker của adapter
        val adapter = stickerInVideoAdapter
        val newStickers = (requireActivity() as VideoCreateActivity).getStickers()
        val stickers = adapter.stickers
        // The adapter's own list is emptied and refilled in place, and the whole list is then
        // redrawn.
        stickers.clear()
        stickers.addAll(newStickers)
        adapter.notifyDataSetChanged()
        // launchWhenStarted holds refreshStickers back until the fragment is at least STARTED.
        lifecycleScope.launchWhenStarted {
            val videoCreateActivity = requireActivity() as VideoCreateActivity
            videoCreateActivity.refreshStickers()
        }
    }

    override fun createBinding(): ThumbnailListBinding {
        // Inflate layout và tìm các view con bắt buộc
        val view = layoutInflater.inflate(R.layout.fragment_sticker_in_video, null, false)
        // Three views are checked in order, and missingId tracks whichever check runs next. The
        // header title is required but not kept.
        var missingId = R.id.btn_add
        val btnAdd = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.btn_add)
        if (btnAdd != null) {
            missingId = R.id.rv_sticker
            val rvSticker = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_sticker)
            if (rvSticker != null) {
                missingId = R.id.tv_header_title
                if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header_title) != null) {
                    return ThumbnailListBinding(view as ConstraintLayout, btnAdd, rvSticker)
                }
            }
        }
        // Thiếu view bắt buộc trong layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        val videoCreateActivity = requireActivity() as VideoCreateActivity
        // Registering here is what lets onRemove's listener call land in
        // onFloatingItemChangedEvent on this fragment.
        videoCreateActivity.floatingItemListener = this
        stickerInVideoAdapter = StickerAdapter(
            onRemove = { stickerItem ->
                // Xóa sticker có cùng id khỏi view hiển thị
                val videoActivity = requireActivity() as VideoCreateActivity
                val slideModel = videoActivity.binding as TextToVideoBinding
                val textListView = slideModel.textListView
                val drawers = textListView.items
                for (drawer in drawers) {
                    // Only StickerItem drawers whose id equals the removed item's id are touched.
                    if (drawer !is StickerItem) continue
                    val id = drawer.id
                    if (stickerItem.id != id) continue
                    // The loop breaks straight after this removal, so it never goes on iterating a
                    // list it has just changed. Only the first match is removed.
                    drawers.remove(drawer)
                    textListView.listener?.onItemRemoved(drawer)
                    // The selection is cleared when it pointed at the removed drawer, and
                    // invalidate redraws the view without it.
                    if (textListView.selectedItem === drawer) textListView.selectedItem = null
                    textListView.invalidate()
                    break
                }
                videoActivity.floatingItemListener?.onFloatingItemChangedEvent()
            },
            onEdit = { stickerItem ->
                // Mở hộp thoại chỉnh sửa sticker
                val activity = requireActivity() as VideoCreateActivity
                val dialog = VideoStickerDialog().apply {
                    // The sticker is set before show, so the dialog opens with the chosen item.
                    sticker = stickerItem
                }
                dialog.show(activity.supportFragmentManager, VideoStickerDialog.TAG)
            }
        )

        (binding as ThumbnailListBinding).itemList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        (binding as ThumbnailListBinding).itemList.adapter = stickerInVideoAdapter
    }

    override fun initData() {
        (binding as ThumbnailListBinding).thumbnailView.setOnClickListener(e_2(this, 8))
    }

    /**
     * Reloading here picks up stickers changed while the fragment was paused. It relies on
     * initViews having created the adapter first.
     */
    override fun onResume() {
        super.onResume()
        // Cập nhật danh sách sticker của adapter
        val adapter = stickerInVideoAdapter
        val newStickers = (requireActivity() as VideoCreateActivity).getStickers()
        val stickers = adapter.stickers
        stickers.clear()
        stickers.addAll(newStickers)
        adapter.notifyDataSetChanged()
    }

    override val config: ScreenConfig get() {
        return ScreenConfig(layoutId = { R.layout.fragment_sticker_in_video })
    }

    override fun releaseResources() {
        // Không có tài nguyên nào cần giải phóng.
    }
}
