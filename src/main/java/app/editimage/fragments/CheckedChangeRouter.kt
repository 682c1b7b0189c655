package app.editimage.fragments

import android.widget.CompoundButton
import com.google.android.material.chip.Chip

/**
 * kind 0 routes to StyleEditorFragment.onStyleToggled; any other kind casts target to Chip.
 */
internal class CheckedChangeRouter(
    private val target: Any,
    private val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> (target as StyleEditorFragment).onStyleToggled(isChecked)
            else -> (target as Chip).i_3?.onCheckedChanged(buttonView, isChecked)
        }
    }
}
