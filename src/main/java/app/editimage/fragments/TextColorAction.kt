package app.editimage.fragments

internal class TextColorAction(
    private val editor: StyleEditorFragment,
) : (Int, Int) -> Unit {
    /**
     * The colour and its position go into settings before applySettings, so the redraw uses them.
     */
    override fun invoke(textColor: Int, position: Int) {
        editor.binding.labelText.setTextColor(textColor)
        // Clearing the shader lets the plain text color show instead of a texture.
        editor.binding.labelText.paint.shader = null
        val settings = editor.settings
        settings?.shaderEnabled = false
        settings?.shader = null
        settings?.shaderEnabled = true
        settings?.textColor = textColor
        settings?.textColorIndex = position
        editor.applySettings()
        // A plain color replaces any texture, so no texture stays selected
        editor.textureAdapter.selectedPosition = -1
        editor.textureAdapter.notifyDataSetChanged()
    }
}
