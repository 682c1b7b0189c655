/*
 * Calls owner.onFocusGained when the watched view gains focus; losing focus is ignored.
 */
package app.dialog

import android.view.View

class FocusChangeListener(val owner: StyleEditorDialog): View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            owner.onFocusGained()
        }
    }
}
