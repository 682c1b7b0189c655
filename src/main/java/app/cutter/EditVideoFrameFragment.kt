package app.cutter

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.ui.binding.ListPanelBinding
import app.videopreview.adapter.FrameAdapter
import com.applovin.impl.sdk.g0_2
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

/**
 * Frame panel: lists the adapter's frames horizontally and marks the frame already chosen in
 * VideoCreateActivity.
 */
class EditVideoFrameFragment : BindingFragment<ListPanelBinding>() {

    private lateinit var frameAdapter: FrameAdapter

    // Sử dụng lazy để chỉ khởi tạo Handler khi thực sự cần dùng
    private val handler: Handler by lazy { Handler(Looper.myLooper()!!) }

    // Lấy VideoCreateActivity khi được dùng lần đầu.
    val videoActivity: VideoCreateActivity by lazy { activity as VideoCreateActivity }

    companion object {
        const val defaultPosition = 0
    }

    override fun createBinding(): ListPanelBinding {
        // Inflate layout và tìm các view con bắt buộc
        val view = layoutInflater.inflate(R.layout.fragment_edit_video_frame, null, false)
        // missingId is always the view checked next, so the exception names the first required
        // child that is absent.
        var missingId = R.id.rv_frame
        val rvFrame = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_frame)
        if (rvFrame != null) {
            missingId = R.id.tv_label
            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_label) != null) {
                // The root is cast to LinearLayout, so a layout with any other root type throws
                // ClassCastException here.
                return ListPanelBinding(view as LinearLayout, rvFrame)
            }
        }
        // Thiếu view bắt buộc trong layout
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initViews() {
        frameAdapter = FrameAdapter(videoActivity)

        // Gán adapter vào RecyclerView thông qua binding
        (binding as ListPanelBinding).recyclerView.adapter = frameAdapter
        (binding as ListPanelBinding).recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // A nonzero selectedFramePosition takes priority over the frame stored in the video
        // config. Position 0 falls through to the id lookup below.
        if (videoActivity.selectedFramePosition != defaultPosition) {
            val position = videoActivity.selectedFramePosition
            Log.d("naoh", "position: $position")
            // Tác vụ chạy sau 300ms với vị trí khung đã chọn
            handler.postDelayed(g0_2(position, 1, this), 300)
            // position indexes frames directly, so it must be below frames.size or this throws.
            val frame = frameAdapter.frames[position]
            frameAdapter.activity.onFrameSelected(frame, position)
            frameAdapter.selectedIndex = position
            frameAdapter.notifyDataSetChanged()
        } else {
            Log.d("naoh", "id: ${videoActivity.getVideoConfig().frame?.id}")
            val frame = videoActivity.getVideoConfig().frame
            frame?.let {
                // Tìm vị trí của khung hiện tại trong adapter theo id
                for ((i, f) in frameAdapter.frames.withIndex()) {
                    if (f.id == it.id) {
                        frameAdapter.selectedIndex = i
                    }
                }
                val indexCurrent = frameAdapter.selectedIndex
                val currentFrame = frameAdapter.frames[indexCurrent]
                frameAdapter.activity.onFrameSelected(currentFrame, indexCurrent)
                frameAdapter.selectedIndex = indexCurrent
                frameAdapter.notifyDataSetChanged()
            }
        }
    }

    override val config: ScreenConfig get() {
        return ScreenConfig(layoutId = { R.layout.fragment_edit_video_frame })
    }

    /**
     * Removes the 300 ms delayed task so it cannot run after the views are released.
     */
    override fun releaseResources() {
        // Xóa tất cả các callbacks và tin nhắn trong Handler
        handler.removeCallbacksAndMessages(null)
    }
}
