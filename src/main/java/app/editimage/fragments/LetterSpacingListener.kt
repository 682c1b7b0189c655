/*
 * Seek bar listener that passes only user-made progress to the editor's onLetterSpacingChanged.
 * Progress set from code is ignored, and touch start and stop do nothing.
 */
package app.editimage.fragments

import android.widget.SeekBar

internal class LetterSpacingListener(
    private val editor: StyleEditorFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            editor.onLetterSpacingChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
