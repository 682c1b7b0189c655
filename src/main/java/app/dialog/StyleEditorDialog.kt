/*
 * A bottom sheet that creates or edits a text sticker for the video in VideoCreateActivity.
 * onViewCreated reads edit_mode and takes the selected text item when editing. It then seeds the
 * time range, font list, colour list, size bar and text field. The cutter, font, colour, size and
 * focus listeners are separate classes that receive this dialog. Typing mirrors the text into the
 * preview view positionText. done then renders that view's current typeface, colour and size into
 * a PNG under filesDir, and adds or updates a StickerItem with the range and text.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import adapters.ColorPickerAdapter
import adapters.FontAdapter
import app.base.BindingBottomSheetFragment
import app.ui.binding.AudioCutterBinding
import com.example.slide.MyApplication
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.slideshow.photomusic.videomaker.R
import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar
import sticker.StickerItem
import util.TimeFormatter
import java.io.File
import java.io.FileOutputStream

/** The name the merged click handlers open this dialog by. */
typealias AddTextToVideoDialog = StyleEditorDialog

/**
 * Adds a text over the video (argument "edit_mode" true: changes the selected text instead): the
 * text, its font, colour and size, and from when to when it shows. The text is drawn into a picture
 * that the preview and the export show.
 */
class StyleEditorDialog : BindingBottomSheetFragment<AudioCutterBinding>() {

    /**
     * Null until something assigns it; while it is null, the sheet callback and onFocusGained
     * change nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /** Keeps the sheet open: a drag puts it back to expanded. */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Any drag snaps the sheet back to expanded, so a swipe does not collapse or hide it.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    /** End of the text's time range, ms (CutterListener keeps it). */
    var endTime = 0

    /** Start of the text's time range, ms (CutterListener keeps it). */
    var startTime = 0

    /** Whether the range is the whole video. */
    var fullLength = true

    /** Asset path of the font; "" for the default font. */
    var fontName = ""

    /** Text size in sp. */
    var textSize = DEFAULT_TEXT_SIZE

    /**
     * Read from the arguments each time the view is created; a missing bundle or key means adding
     * a new text.
     */
    var editMode = false
    /**
     * Holds the selected item only when it is a text. A selected non-text sticker falls back to
     * adding a new text.
     */
    private var editedItem: StickerItem? = null

    val videoActivity: VideoCreateActivity get() = requireActivity() as VideoCreateActivity

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(DialogShowListener(this))
        return dialog
    }

    override fun createBinding(): AudioCutterBinding {
        val view = layoutInflater.inflate(R.layout.dialog_add_text_to_video, null, false)
        fun <T : View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return AudioCutterBinding(
            view as ConstraintLayout,
            child<LinearLayout>(R.id.layout_font),
            child<LinearLayout>(R.id.layout_color),
            child(R.id.view_header_space),
            child<LinearLayout>(R.id.layout_header),
            child(R.id.btn_cancel_text),
            child(R.id.btn_done_text),
            child(R.id.btn_whole_video),
            child<LinearLayout>(R.id.layout_start),
            child<LinearLayout>(R.id.layout_end),
            child<LinearLayout>(R.id.layout_size),
            child(R.id.view_start_handle),
            child(R.id.view_end_handle),
            child<AppCompatEditText>(R.id.edt_text),
            child<LinearLayout>(R.id.layout_input),
            child<ConstraintLayout>(R.id.layout_preview),
            child<RecyclerView>(R.id.rv_font),
            child<RecyclerView>(R.id.rv_color),
            child<AudioCutterView>(R.id.text_cutter),
            child<DiscreteSeekBar>(R.id.sb_text_size),
            child<ConstraintLayout>(R.id.layout_range),
            child<AppCompatTextView>(R.id.tv_text_start),
            child<AppCompatTextView>(R.id.tv_text_end),
            child<AppCompatTextView>(R.id.tv_text_duration),
            child<AppCompatTextView>(R.id.tv_text_preview),
            child<AppCompatTextView>(R.id.tv_text_size),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        editMode = arguments?.getBoolean("edit_mode") ?: false
        editedItem = if (editMode) videoActivity.binding.textListView.selectedItem?.takeIf { it.isText } else null
        val length = MyApplication.instance.dataStore.audioDuration
        startTime = editedItem?.startTime ?: 0
        endTime = editedItem?.endTime ?: length
        // Example: with a length of 20000, a stored range of 0 to 20000 counts as full length,
        // while 0 to 15000 does not.
        fullLength = startTime == 0 && endTime == length
        binding.audioCutter.setCount(length)
        binding.audioCutter.setMinProgress(startTime)
        binding.audioCutter.setMaxProgress(endTime)
        binding.audioCutter.setOnValueChangedListener(CutterListener(this))
        showRange()

        binding.thumbnailList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Fonts are asset paths, with "" first for the default font; the chosen font comes back
        // through FontSetter.
        binding.thumbnailList.adapter = FontAdapter(FONTS, requireContext(), FontSetter(this))
        binding.waveformList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Colour choices come back to this dialog through TextColorSetter.
        binding.waveformList.adapter = ColorPickerAdapter(TextColorSetter(this))

        binding.volumeSeekBar.setMin(MIN_TEXT_SIZE)
        binding.volumeSeekBar.setMax(MAX_TEXT_SIZE)
        // textSize is not read from the edited item. It keeps the fragment's current value, which
        // is 24 sp at first.
        binding.volumeSeekBar.setProgress(textSize)
        binding.volumeSeekBar.setOnProgressChangeListener(SeekBarListener(this))
        // Set in sp. render later measures with the view's textSize in pixels, so the PNG matches
        // the preview at this screen density.
        binding.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
        updateLabel(textSize.toString())

        binding.searchInput.onFocusChangeListener = FocusChangeListener(this)
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the raw text into the preview view, so it is shown in the chosen style,
                // which render later copies.
                binding.positionText.text = s
            }
        })
        // Set after the watcher is attached, so the preview shows the edited text at once.
        editedItem?.text?.let { binding.searchInput.setText(it) }

        binding.firstView.setOnClickListener { dismiss() }
        binding.secondView.setOnClickListener { done() }
        // Resets to the whole video, the same range a new text starts with.
        binding.thirdView.setOnClickListener {
            startTime = 0
            endTime = length
            fullLength = true
            binding.audioCutter.setMinProgress(0)
            binding.audioCutter.setMaxProgress(length)
            showRange()
        }
    }

    private fun showRange() {
        binding.startTime.text = TimeFormatter.formatTime(startTime)
        binding.endTime.text = TimeFormatter.formatTime(endTime)
        binding.durationText.text = TimeFormatter.formatTime(endTime - startTime)
    }

    /** The text field got the focus: the sheet opens fully so the keyboard does not cover it. */
    fun onFocusGained() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Shows the text size. */
    fun updateLabel(size: String) {
        binding.titleText.text = getString(R.string.video_text_size_value, size)
    }

    /**
     * Draws the text as styled into a picture and puts it over the video for the chosen range (or
     * changes the edited text). An empty text only asks for one.
     */
    private fun done() {
        // Spaces are trimmed from both ends, so a text of only whitespace counts as empty.
        val text = binding.searchInput.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            Toast.makeText(requireContext(), R.string.video_msg_enter_text, Toast.LENGTH_SHORT).show()
            return
        }
        // Every done writes a new PNG, edits included, and the item's imageUrl then points to the
        // new file.
        val url = render(text)
        val item = editedItem
        // A new item is added with isText true, which makes VideoStickerDialog hide its picture
        // grid for it.
        if (item == null) {
            videoActivity.addSticker(
                StickerItem(StickerItem.nextId(), url, startTime, endTime, isText = true, text = text)
            )
        } else {
            item.imageUrl = url
            item.text = text
            item.startTime = startTime
            item.endTime = endTime
            videoActivity.updateSticker(item)
        }
        dismiss()
    }

    /** Writes the text, in the preview's font, colour and size, to a PNG; returns its path. */
    private fun render(text: String): String {
        // The style is taken from the preview view, so whatever the font, colour and size
        // listeners applied to it is what gets rendered.
        val preview = binding.positionText
        val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG).apply {
            typeface = preview.typeface
            color = preview.currentTextColor
            textSize = preview.textSize
        }
        // Width is the measured text plus padding on both sides, and at least 1 px. Example: text
        // 100 px wide gives 100 + 16 = 116.
        val width = maxOf(1, paint.measureText(text).toInt() + 2 * PADDING)
        val metrics = paint.fontMetricsInt
        // ascent is negative, so descent minus ascent is the line height. Example: ascent -30 and
        // descent 8 give 38 + 16 = 54.
        val height = maxOf(1, metrics.descent - metrics.ascent + 2 * PADDING)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Placing the baseline at PADDING minus ascent puts the tops of the glyphs PADDING below
        // the top edge. With ascent -30, y is 38.
        Canvas(bitmap).drawText(text, PADDING.toFloat(), (PADDING - metrics.ascent).toFloat(), paint)
        // One folder per draft id under filesDir; mkdirs simply returns false when the folder
        // already exists.
        val dir = File(requireContext().filesDir, "text_dir/${videoActivity.draft.id}").apply { mkdirs() }
        // Named by the current time in milliseconds, so each render writes a fresh file.
        val file = File(dir, "${System.currentTimeMillis()}.png")
        // use closes the stream even if compress throws. The quality value 100 has no effect on
        // PNG, which is lossless.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    companion object {
        const val TAG = "AddTextToVideoBt"
        const val DEFAULT_TEXT_SIZE = 24
        /**
         * These are the size bar's bounds, in sp.
         */
        const val MIN_TEXT_SIZE = 8
        const val MAX_TEXT_SIZE = 72
        /**
         * Margin in pixels left around the rendered text on every side.
         */
        private const val PADDING = 8

        /** The fonts offered: the default one, then bundled ones (asset paths). */
        val FONTS = arrayListOf("", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf")
    }
}
