/*
 * Switch listener that sends a checked change to a target, chosen by kind; other kinds do nothing.
 */
package app.editimage.fragments

import android.widget.CompoundButton

/**
 * kind 0 routes to StyleEditorFragment.onStyleToggled.
 */
internal class CheckedChangeRouter(
    private val target: Any,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            // target must be a StyleEditorFragment here, or the cast throws ClassCastException.
            0 -> (target as StyleEditorFragment).onStyleToggled(isChecked)
        }
    }
}
