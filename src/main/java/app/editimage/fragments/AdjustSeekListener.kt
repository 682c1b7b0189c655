/*
 * Turns slider moves into filter settings. For a user drag it stores the position for the active
 * tab, maps it linearly onto that tab's range, and stores the result in AdjustFragment's
 * companion. It then pushes a config string holding all four values to the editor's GL surface
 * view. The tab comes from the fragment's selectedTab, and any index outside 0 to 3 is treated as
 * brightness.
 */
package app.editimage.fragments

import android.util.Log

import java.text.MessageFormat

import kotlin.math.abs

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class AdjustSeekListener(
    val adjustFragment: AdjustFragment
) : DiscreteSeekBar.OnProgressChangeListener {
    override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {

    }

    /**
     * Only changes flagged fromUser are handled.
     */
    override fun onProgressChanged(seekBar: DiscreteSeekBar, value: Int, fromUser: Boolean) {
        if (fromUser) {
            val selectedTab = adjustFragment.selectedTab
            when (selectedTab) {
                0 -> AdjustFragment.brightnessProgress = value
                1 -> AdjustFragment.contrastProgress = value
                2 -> AdjustFragment.sharpenProgress = value
                3 -> AdjustFragment.saturationProgress = value
                else -> AdjustFragment.brightnessProgress = value
            }

            // Ranges per tab: brightness -1 to 1, contrast 0.5 to 1.5, sharpen 0 to 10, saturation
            // 0 to 2.
            val max = when (selectedTab) {
                0 -> 1f
                1 -> 1.5f
                2 -> 10f
                3 -> 2f
                else -> 1f
            }

            val min = when (selectedTab) {
                0 -> -1f
                1 -> 0.5f
                2 -> 0f
                3 -> 0f
                else -> -1f
            }


            // Half the range spread over 50 steps, which equals (max - min) / 100: brightness
            // gives (1 - 0) / 50 = 0.02, contrast (1.5 - 1) / 50 = 0.01.
            val delta = (max - (max + min) / 2) / 50

            Log.d("tags", "delta: $delta")

            // Maps the position onto the range starting at the same per-tab minimum: brightness 50
            // gives 50 × 0.02 - 1 = 0 and 100 gives 1; contrast 25 gives 0.25 + 0.5 = 0.75.
            val originValue = (abs(value) * delta) + when (adjustFragment.selectedTab) {
                0 -> -1f
                1 -> 0.5f
                2 -> 0f
                3 -> 0f
                else -> -1f
            }

            Log.d("tags", "originValue: $originValue")

            when (selectedTab) {
                0 -> AdjustFragment.brightnessOriginValue = originValue
                1 -> AdjustFragment.contrastOriginValue = originValue
                2 -> AdjustFragment.sharpenOriginValue = originValue
                3 -> AdjustFragment.saturationOriginValue = originValue
                else -> AdjustFragment.brightnessOriginValue = originValue
            }

            Log.d("tags", "saturationOriginValue: ${AdjustFragment.saturationOriginValue}")

            // All four values are sent each time, so the other tabs' last values stay in effect.
            // They are passed as strings so MessageFormat inserts them unchanged instead of
            // formatting numbers for the locale with grouping or another decimal separator.
            val configs = MessageFormat.format(
                "@adjust brightness {0}" +
                        " @adjust contrast {1}" +
                        " @adjust sharpen {2}" +
                        " @adjust saturation {3}",
                AdjustFragment.brightnessOriginValue.toString(),
                AdjustFragment.contrastOriginValue.toString(),
                AdjustFragment.sharpenOriginValue.toString(),
                AdjustFragment.saturationOriginValue.toString()
            )

            Log.d("configs", "configs: $configs")
            adjustFragment.activityLazy.value.binding.photoEditor.getGLSurfaceView().setFilterWithConfig(configs)
        }
    }

}
