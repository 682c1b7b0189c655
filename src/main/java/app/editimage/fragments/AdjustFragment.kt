/*
 * Shows the photo adjustment panel, where four tabs (brightness, contrast, sharpen, saturation)
 * share one DiscreteSeekBar. The tab chosen in selectTab decides which stored slider position is
 * loaded into the bar and which value AdjustSeekListener updates. Slider positions and the derived
 * filter values live in the companion, so every instance shares them and they outlive the fragment
 * until the close or check button resets them. Close shows the editor's footer, image and toolbar
 * again and removes the fragment by tag. Check resets the stored state, asks the photo editor to
 * save the filter through AdjustSaveCallback and removes the fragment through the activity.
 */
package app.editimage.fragments

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit

import app.base.BindingFragment
import app.base.ScreenConfig
import app.editor.callbacks.AdjustSaveCallback
import app.ui.binding.EditorScreenBinding
import app.ui.binding.FragmentAdjustBinding

import com.example.slide.ui.edit_image.EditImageActivity
import com.slideshow.photomusic.videomaker.R

import androidx.viewbinding.ViewBindings

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

/**
 * Is the click listener for all six buttons, while slider moves go to a separate
 * AdjustSeekListener that reads selectedTab and writes the companion fields.
 */
class AdjustFragment : BindingFragment<FragmentAdjustBinding>(), View.OnClickListener {

    /**
     * Casts the host on first read and caches it, so that first read must come while the fragment
     * is attached to an EditImageActivity or the cast throws.
     */
    val activityLazy = lazy { activity as EditImageActivity }

    /**
     * Index of the active tab as set by selectTab: 0 brightness, 1 contrast, 2 sharpen, 3
     * saturation. AdjustSeekListener reads it to pick which position and value to write.
     */
    var selectedTab = 0

    /**
     * Static state, so it persists across fragment instances and is shared with
     * AdjustSeekListener, which builds the filter from all four values on every drag.
     */
    companion object {
        /**
         * Values derived from the slider by AdjustSeekListener; brightness 0, contrast 1.0 and
         * saturation 1.0 are what a position of 50 produces, e.g. contrast 50 × 0.01 + 0.5 = 1.0.
         */
        @JvmField
        var brightnessOriginValue = 0.0f
        @JvmField
        var contrastOriginValue = 1.0f
        @JvmField
        var sharpenOriginValue = 0.0f
        @JvmField
        var saturationOriginValue = 1.0f

        /**
         * Slider positions per tab, loaded into the seek bar by selectTab; 50 is where every tab
         * starts and where close and check put it back.
         */
        @JvmField
        var brightnessProgress = 50
        @JvmField
        var contrastProgress = 50
        @JvmField
        var sharpenProgress = 50
        @JvmField
        var saturationProgress = 50

        /** Back to the values that leave the photo unchanged, so a new use does not resend old ones. */
        fun resetOriginValues() {
            brightnessOriginValue = 0.0f
            contrastOriginValue = 1.0f
            sharpenOriginValue = 0.0f
            saturationOriginValue = 1.0f
        }
    }


    /**
     * Binds by hand: each required id is looked up, and a missing one ends the run block with that
     * id. When all are found, the inner return leaves createBinding at once, so the lines after
     * run execute only for a missing view and turn its id into a resource name for the exception.
     * The image views, textView4 and tv_end are checked but not kept in the binding, so the layout
     * must still contain them.
     */
    override fun createBinding(): FragmentAdjustBinding {
        val view = layoutInflater.inflate(R.layout.fragment_adjust, null, false)
        // Id of the first required view that is missing from the layout
        val missingId = run {
            val btnBrightness = ViewBindings.findChildViewById<View>(view, R.id.btn_brightness) as LinearLayoutCompat?
                ?: return@run R.id.btn_brightness
            val btnCheck = ViewBindings.findChildViewById<View>(view, R.id.btn_check) as LinearLayoutCompat?
                ?: return@run R.id.btn_check
            val btnClose = ViewBindings.findChildViewById<View>(view, R.id.btn_close) as LinearLayoutCompat?
                ?: return@run R.id.btn_close
            val btnContrast = ViewBindings.findChildViewById<View>(view, R.id.btn_contrast) as LinearLayoutCompat?
                ?: return@run R.id.btn_contrast
            val btnSaturation = ViewBindings.findChildViewById<View>(view, R.id.btn_saturation) as LinearLayoutCompat?
                ?: return@run R.id.btn_saturation
            val btnSharpen = ViewBindings.findChildViewById<View>(view, R.id.btn_sharpen) as LinearLayoutCompat?
                ?: return@run R.id.btn_sharpen
            val seekbarControl =
                ViewBindings.findChildViewById<View>(view, R.id.contraint_seekbar_control) as ConstraintLayout?
                    ?: return@run R.id.contraint_seekbar_control
            ViewBindings.findChildViewById<View>(view, R.id.iv_brightness) as AppCompatImageView?
                ?: return@run R.id.iv_brightness
            ViewBindings.findChildViewById<View>(view, R.id.iv_check) as AppCompatImageView?
                ?: return@run R.id.iv_check
            ViewBindings.findChildViewById<View>(view, R.id.iv_close) as AppCompatImageView?
                ?: return@run R.id.iv_close
            ViewBindings.findChildViewById<View>(view, R.id.iv_contrast) as AppCompatImageView?
                ?: return@run R.id.iv_contrast
            ViewBindings.findChildViewById<View>(view, R.id.iv_sharpen) as AppCompatImageView?
                ?: return@run R.id.iv_sharpen
            val adjustLevel = ViewBindings.findChildViewById<View>(view, R.id.sb_adjust_level) as DiscreteSeekBar?
                ?: return@run R.id.sb_adjust_level
            ViewBindings.findChildViewById<View>(view, R.id.textView4) as TextView?
                ?: return@run R.id.textView4
            ViewBindings.findChildViewById<View>(view, R.id.tv_end) as TextView?
                ?: return@run R.id.tv_end
            val labelText = ViewBindings.findChildViewById<View>(view, R.id.tv_label) as TextView?
                ?: return@run R.id.tv_label
            return FragmentAdjustBinding(
                view as LinearLayout,
                btnBrightness,
                btnCheck,
                btnClose,
                btnContrast,
                btnSaturation,
                btnSharpen,
                seekbarControl,
                adjustLevel,
                labelText
            )
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * Opens on the brightness tab, which also makes the seek bar visible and loads
     * brightnessProgress into it.
     */
    override fun initViews() {
        selectTab(R.id.btn_brightness)
    }

    /**
     * Routes all six buttons to onClick and the seek bar to AdjustSeekListener, which writes into
     * this fragment's companion state.
     */
    override fun initData() {
        (binding as FragmentAdjustBinding).buttonThree.setOnClickListener(this)
        (binding as FragmentAdjustBinding).buttonFour.setOnClickListener(this)
        (binding as FragmentAdjustBinding).buttonOne.setOnClickListener(this)
        (binding as FragmentAdjustBinding).buttonSix.setOnClickListener(this)
        (binding as FragmentAdjustBinding).buttonTwo.setOnClickListener(this)
        (binding as FragmentAdjustBinding).buttonFive.setOnClickListener(this)
        (binding as FragmentAdjustBinding).volumeSeekBar.setOnProgressChangeListener(AdjustSeekListener(this))
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View?) {
        // Only close, check and the four tab ids are handled; any other id, or a null view, does
        // nothing.
        when (v?.id) {
            R.id.btn_close -> {
                val editImageActivity = activityLazy.value
                (editImageActivity.binding as EditorScreenBinding).photoEditor.setFilterEffect("")
                (editImageActivity.binding as EditorScreenBinding).footerView.visibility = View.VISIBLE
                (editImageActivity.binding as EditorScreenBinding).imageView.visibility = View.VISIBLE
                (editImageActivity.binding as EditorScreenBinding).toolbarPanel.panelView.visibility = View.VISIBLE
                // The fragment is removed only if the fragment manager holds it under the
                // class-name tag; if it is not found, no transaction is made.
                val fragment = requireActivity().supportFragmentManager.findFragmentByTag(
                    AdjustFragment::class.java.name
                )
                if (fragment != null) {
                    requireActivity().supportFragmentManager.commit {
                        remove(fragment)
                    }
                }

                // Puts every tab back to 50 so the next opening starts from the same positions.
                brightnessProgress = 50
                contrastProgress = 50
                sharpenProgress = 50
                saturationProgress = 50
                // and the values with them, which every drag sends again for all four tabs
                resetOriginValues()
            }

            R.id.btn_check -> {
                // Clears the shared positions and values before saving, then removes the fragment
                // through the activity rather than through the fragment manager as close does.
                activityLazy.value.let {editImageActivity ->
                    brightnessProgress = 50
                    contrastProgress = 50
                    sharpenProgress = 50
                    saturationProgress = 50
                    resetOriginValues()

                    (editImageActivity.binding as EditorScreenBinding).photoEditor.saveFilter(
                        AdjustSaveCallback(
                            editImageActivity
                        )
                    )
                    editImageActivity.removeFragment(AdjustFragment::class.java.name)
                }
            }

            // Tab buttons only switch the active tab and load its stored position; they send
            // nothing to the filter.
            R.id.btn_brightness -> {
                selectTab(R.id.btn_brightness)
            }

            R.id.btn_contrast -> selectTab(R.id.btn_contrast)

            R.id.btn_sharpen -> selectTab(R.id.btn_sharpen)

            R.id.btn_saturation -> selectTab(R.id.btn_saturation)
        }
    }

    /**
     * Supplies only the layout resource to the base class.
     */
    override val config: ScreenConfig get() {
        return ScreenConfig(
            { R.layout.fragment_adjust }
        )
    }

    override fun releaseResources() {

    }

    /**
     * Marks the matching tab button selected and the other three unselected, shows the seek bar,
     * then records the tab index and loads that tab's position and label. An id outside the four
     * tabs clears all four selection flags but leaves selectedTab, the position and the label as
     * they were. AdjustSeekListener acts only when fromUser is true.
     */
    fun selectTab(id: Int) {
        (binding as FragmentAdjustBinding).buttonOne.setSelected(id == R.id.btn_brightness)
        (binding as FragmentAdjustBinding).buttonSix.setSelected(id == R.id.btn_sharpen)
        (binding as FragmentAdjustBinding).buttonFour.setSelected(id == R.id.btn_contrast)
        (binding as FragmentAdjustBinding).buttonFive.setSelected(id == R.id.btn_saturation)


        // Show seek bar
        (binding as FragmentAdjustBinding).controlsLayout.visibility = View.VISIBLE

        when (id) {
            R.id.btn_brightness -> {
                selectedTab = 0
                (binding as FragmentAdjustBinding).volumeSeekBar.setProgress(brightnessProgress)
                (binding as FragmentAdjustBinding).volumeText.setText(R.string.brightness)

            }

            R.id.btn_contrast -> {
                selectedTab = 1
                (binding as FragmentAdjustBinding).volumeSeekBar.setProgress(contrastProgress)
                (binding as FragmentAdjustBinding).volumeText.setText(R.string.contrast)
            }

            R.id.btn_sharpen -> {
                selectedTab = 2
                (binding as FragmentAdjustBinding).volumeSeekBar.setProgress(sharpenProgress)
                (binding as FragmentAdjustBinding).volumeText.setText(R.string.sharpen)
            }

            R.id.btn_saturation -> {
                selectedTab = 3
                (binding as FragmentAdjustBinding).volumeSeekBar.setProgress(saturationProgress)
                (binding as FragmentAdjustBinding).volumeText.setText(R.string.saturation)
            }
        }
    }

}
