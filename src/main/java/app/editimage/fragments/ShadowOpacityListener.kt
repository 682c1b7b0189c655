/*
 * Seek bar listener that stores the inverted user progress as shadow opacity and redraws through
 * applySettings. It ignores progress set from code and null settings.
 */
package app.editimage.fragments

import android.widget.SeekBar

internal class ShadowOpacityListener(
    private val editor: StyleEditorFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        val settings = editor.settings ?: return
        // Progress 0 gives opacity 255, and progress 100 gives 155.
        settings.shadowOpacity = 255 - progress
        editor.applySettings()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
