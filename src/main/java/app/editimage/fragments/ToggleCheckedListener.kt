package app.editimage.fragments

import android.widget.CompoundButton

class ToggleCheckedListener(private val fragment: StyleEditorFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val styleSettings = fragment.styleSettings
        // With no style settings, toggling changes nothing.
        if (styleSettings != null) {
            styleSettings.colorEnabled = isChecked
            // Unchecking applies 0 but leaves savedColor, so checking again restores the previous
            // color.
            if (!isChecked) {
                fragment.applyColor(0)
            } else {
                fragment.applyColor(styleSettings.savedColor)
            }
        }
    }
}
