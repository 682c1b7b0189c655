/*
 * Seek bar listener that turns a user's drag into background alpha. The progress is inverted into
 * settings.alpha. When a background is on, the label gets a fresh rounded GradientDrawable in the
 * stored color at that alpha.
 */
package app.editimage.fragments

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.SeekBar
import app.utils.DimensionUtils

internal class BackgroundAlphaListener(
    private val editor: StyleEditorFragment,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress set from code is ignored, as is a change while editor settings are null.
        if (!fromUser) return
        val settings = editor.settings ?: return
        // Inverted, so progress 0 gives alpha 255 and progress 55 gives 200.
        settings.alpha = 255 - progress
        // Without a background only the stored alpha changes and the label is left as it is.
        if (settings.hasBackground) {
            val r = Color.red(settings.backgroundColor)
            val g = Color.green(settings.backgroundColor)
            val b = Color.blue(settings.backgroundColor)
            val gradient = GradientDrawable().apply {
                setColor(Color.argb(settings.alpha, r, g, b))
                // The stored radius is passed through DimensionUtils.dp before use as pixels.
                cornerRadius =
                    DimensionUtils.dp(
                        editor.requireContext(),
                        settings.cornerRadius,
                    ).toFloat()
            }
            editor.binding.labelText.background = gradient
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
}
