/*
 * Keeps the style settings' background flag in step with a toggle and applies either color 0 or
 * the stored background color; while there are no settings, toggling changes nothing.
 */
package app.editimage.fragments

import android.widget.CompoundButton

class ToggleCheckedListener(private val fragment: StyleEditorFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val styleSettings = fragment.settings
        if (styleSettings != null) {
            styleSettings.hasBackground = isChecked
            // Unchecking applies 0 but leaves backgroundColor, so checking again restores the previous
            // color.
            if (!isChecked) {
                fragment.applyColor(0)
            } else {
                fragment.applyColor(styleSettings.backgroundColor)
            }
        }
    }
}
