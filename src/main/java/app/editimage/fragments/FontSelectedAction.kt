/*
 * Callback for a chosen font path: stores the path in settings and sets the label's typeface. The
 * label still changes when settings are null.
 */
package app.editimage.fragments

import android.graphics.Typeface
import app.text.Typefaces

internal class FontSelectedAction(
    private val editor: StyleEditorFragment,
) : (String) -> Unit {
    override fun invoke(path: String) {
        editor.settings?.fontName = path
        val context = editor.requireContext()
        val label = editor.binding.labelText
        // An empty path selects Typefaces.defaultTypeface; any other path is loaded from the app's
        // assets.
        val typeface = if (path.isEmpty()) {
            Typefaces.defaultTypeface
        } else {
            Typeface.createFromAsset(context.assets, path)
        }
        label.typeface = typeface
    }
}
