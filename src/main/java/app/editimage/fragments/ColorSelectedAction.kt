/*
 * Callback for a picked background color: turns the background on, checks switchOne if it is off,
 * applies the color, then saves the color and its position. It does nothing when editor settings
 * are null.
 */
package app.editimage.fragments

internal class ColorSelectedAction(
    private val editor: StyleEditorFragment,
) : (Int, Int) -> Unit {
    override fun invoke(color: Int, position: Int) {
        val settings = editor.settings ?: return
        settings.hasBackground = true
        if (!editor.binding.switchOne.isChecked) {
            editor.binding.switchOne.isChecked = true
        }
        editor.applyColor(color)
        settings.backgroundColor = color
        settings.backgroundColorIndex = position
    }
}
