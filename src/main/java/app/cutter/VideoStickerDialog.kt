/*
 * A dialog that either creates a StickerItem or edits the one in sticker, then hands it to
 * VideoCreateActivity through addSticker or updateSticker. Two seek bars share the range 0 through
 * editor.totalDuration for start and end, and one listener keeps both time labels in step. The
 * picture is held in chosenUrl: it comes first from the edited item or the first bundled sticker,
 * and taps in a four-column grid change it. For text items the grid is hidden, so only the times
 * change. done reads both bars, never lets the end fall before the start, and dismisses the
 * dialog.
 */
package app.cutter

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BindingDialogFragment
import app.ui.binding.VideoStickerBinding
import com.bumptech.glide.Glide
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import sticker.StickerItem
import util.TimeFormatter

/**
 * Adds a sticker over the video, or edits [sticker] when it is set: which picture (a sticker, not a
 * text's) and from when to when it shows.
 */
class VideoStickerDialog : BindingDialogFragment<VideoStickerBinding>() {

    /** The sticker being edited; null adds a new one. */
    var sticker: StickerItem? = null

    /**
     * Set by choose in onViewCreated before any button can reach done, which is why done can
     * assert it is non-null.
     */
    private var chosenUrl: String? = null

    val videoActivity: VideoCreateActivity get() = requireActivity() as VideoCreateActivity

    override fun createBinding(): VideoStickerBinding {
        val view = layoutInflater.inflate(R.layout.dialog_video_sticker, null, false)
        fun <T : View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return VideoStickerBinding(
            view as LinearLayout,
            child<AppCompatImageView>(R.id.iv_sticker_preview),
            child<RecyclerView>(R.id.rv_sticker_choices),
            child<SeekBar>(R.id.sb_sticker_start),
            child<SeekBar>(R.id.sb_sticker_end),
            child<TextView>(R.id.tv_sticker_start),
            child<TextView>(R.id.tv_sticker_end),
            child(R.id.btn_sticker_ok),
            child(R.id.btn_sticker_cancel),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val total = videoActivity.editor.totalDuration
        val item = sticker
        // Both bars span the whole video, so the end can be dragged before the start; done settles
        // that.
        binding.startSeekBar.max = total
        binding.endSeekBar.max = total
        binding.startSeekBar.progress = item?.startTime ?: 0
        // A new sticker starts out covering the whole video, from 0 to total.
        binding.endSeekBar.progress = item?.endTime ?: total
        showTimes()
        // A text's picture is its rendered text: only its times can change here.
        if (item?.isText != true) {
            binding.stickerList.layoutManager = GridLayoutManager(requireContext(), 4)
            binding.stickerList.adapter = ChoiceAdapter()
        } else {
            binding.stickerList.visibility = View.GONE
        }
        // For a text item this keeps its own rendered picture, since no grid is shown to replace
        // it.
        choose(item?.imageUrl ?: STICKERS.first())

        val listener = object : SeekBar.OnSeekBarChangeListener {
            // Only the labels follow the bars here; the times reach the sticker only in done.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = showTimes()
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        }
        binding.startSeekBar.setOnSeekBarChangeListener(listener)
        binding.endSeekBar.setOnSeekBarChangeListener(listener)
        binding.okButton.setOnClickListener { done() }
        binding.cancelButton.setOnClickListener { dismiss() }
    }

    private fun choose(url: String) {
        chosenUrl = url
        // The preview loads asynchronously, while chosenUrl already holds the new value.
        Glide.with(this).load(url).into(binding.previewImage)
    }

    private fun showTimes() {
        binding.startText.text = TimeFormatter.formatTime(binding.startSeekBar.progress)
        binding.endText.text = TimeFormatter.formatTime(binding.endSeekBar.progress)
    }

    /** Applies the choice; an end before the start is moved up to it. */
    private fun done() {
        val start = binding.startSeekBar.progress
        // Example: a start of 5000 and an end of 3000 give an end of 5000, which is a zero-length
        // range.
        val end = maxOf(start, binding.endSeekBar.progress)
        val item = sticker
        if (item == null) {
            // A new item gets a fresh id from StickerItem.nextId. An existing item is changed in
            // place and then passed to updateSticker.
            videoActivity.addSticker(StickerItem(StickerItem.nextId(), chosenUrl!!, start, end))
        } else {
            item.imageUrl = chosenUrl!!
            item.startTime = start
            item.endTime = end
            videoActivity.updateSticker(item)
        }
        dismiss()
    }

    /**
     * Inner, so a tap can call the dialog's private choose and use its layoutInflater.
     */
    private inner class ChoiceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = layoutInflater.inflate(R.layout.item_sticker_choice, parent, false)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val image = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_sticker_choice)
            Glide.with(image).load(STICKERS[position]).into(image)
            // The bound position indexes STICKERS, a fixed list whose order never changes.
            holder.itemView.setOnClickListener { choose(STICKERS[position]) }
        }

        override fun getItemCount() = STICKERS.size
    }

    companion object {
        const val TAG = "VideoStickerDialog"

        /** The stickers offered, bundled with the app. */
        val STICKERS = (1..8).map { "file:///android_asset/video_stickers/sticker_%02d.png".format(it) }
    }
}
