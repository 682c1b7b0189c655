package app.cutter

import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import app.base.BindingFragment
import app.base.ScreenConfig
import app.dialog.CustomDurationDialog
import app.ui.binding.DurationPickerBinding
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R
import db.DurationSettings

/**
 * The editor's duration tab: how many seconds each photo shows. The bar has
 * DurationSettings.durationSteps steps, step i meaning i + 1 seconds; "Custom" asks for any
 * whole number of seconds from 1 to 360 (CustomDurationDialog answers onDurationSelected).
 * Added under its class name, which is how the custom dialog finds it.
 */
class DurationPickerFragment : BindingFragment<DurationPickerBinding>() {

    override val config = ScreenConfig({ R.layout.fragment_duration_picker })

    val videoActivity: VideoCreateActivity get() = requireActivity() as VideoCreateActivity

    /** Seconds each photo shows. */
    val seconds: Int get() = videoActivity.editor.photoDuration / 1000

    override fun createBinding(): DurationPickerBinding {
        val view = layoutInflater.inflate(R.layout.fragment_duration_picker, null, false)
        fun <T : android.view.View> child(id: Int): T = ViewBindings.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        return DurationPickerBinding(
            view as LinearLayout,
            child<TextView>(R.id.tv_duration_value),
            child<SeekBar>(R.id.sb_duration),
            child(R.id.btn_custom_duration),
        )
    }

    override fun initViews() {
        binding.durationSeekBar.max = DurationSettings.lastDurationStep
        showDuration()
    }

    override fun initListeners() {
        binding.durationSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) onDurationSelected(progress + 1)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        binding.customButton.setOnClickListener {
            CustomDurationDialog().apply { arguments = bundleOf("process" to seconds) }
                .show(parentFragmentManager, CustomDurationDialog::class.java.name)
        }
    }

    /** Each photo shows for duration seconds. */
    fun onDurationSelected(duration: Int) {
        videoActivity.setPhotoDuration(duration)
        showDuration()
    }

    private fun showDuration() {
        binding.durationText.text = getString(R.string.video_photo_duration_seconds, seconds)
        binding.durationSeekBar.progress = (seconds - 1).coerceIn(0, DurationSettings.lastDurationStep)
    }

    override fun releaseResources() {}
}
