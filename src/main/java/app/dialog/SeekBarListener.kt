/*
 * Maps user seek bar moves to the preview text size: the value becomes the label, the text size in
 * sp and owner.textSize.
 */
package app.dialog

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class SeekBarListener(val owner: StyleEditorDialog)  : DiscreteSeekBar.OnProgressChangeListener {

    override fun onStartTrackingTouch(seekBar: DiscreteSeekBar) {
        // do nothing
    }

    override fun onStopTrackingTouch(seekBar: DiscreteSeekBar) {
        // do nothing
    }

    override fun onProgressChanged(seekBar: DiscreteSeekBar, endValue: Int, fromUser: Boolean) {
        // Programmatic progress changes leave the label, preview and textSize untouched.
        if (fromUser) {
            owner.updateLabel(endValue.toString())
            owner.binding.positionText.setTextSize(endValue.toFloat())
            owner.textSize = endValue
        }
    }

}
