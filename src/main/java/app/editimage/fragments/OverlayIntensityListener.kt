/*
 * Maps user drags on the overlay seek bar to filter intensity as progress divided by 100, so 70
 * gives 0.7; programmatic changes are ignored.
 */
package app.editimage.fragments

import android.widget.SeekBar

class OverlayIntensityListener(private val fragment: OverlayFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            fragment.editActivity.binding.photoEditor.setFilterIntensity(progress.toFloat() / 100)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
