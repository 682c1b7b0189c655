/*
 * Seek bar listener that passes only user-made progress to the editor's onTextSizeChanged.
 * Progress set from code is ignored, and touch start and stop do nothing.
 */
package app.editimage.fragments

import android.widget.SeekBar

internal class TextSizeListener(
    private val editor: StyleEditorFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            editor.onTextSizeChanged(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
