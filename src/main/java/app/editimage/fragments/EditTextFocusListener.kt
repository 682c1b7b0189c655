/*
 * Forwards focus gains on a view to the style editor's onInputFocused; losing focus is ignored.
 */
package app.editimage.fragments

import android.view.View

class EditTextFocusListener(private val fragment: StyleEditorFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.onInputFocused()
        }
    }
}
