/*
 * Applies a font chosen by asset path to the preview text and records that name on the owner.
 */
package app.dialog

import android.graphics.Typeface
import app.text.Typefaces

class FontSetter(val owner: StyleEditorDialog) : (String) -> Unit {

    override fun invoke(typefaceName: String) {
        val context = owner.requireContext()
        val styleView = owner.binding.positionText
        // An empty name selects Typefaces.defaultTypeface instead of loading an asset.
        if (typefaceName.isEmpty()) {
            styleView.typeface = Typefaces.defaultTypeface
        } else {
            styleView.typeface = Typeface.createFromAsset(context.assets, typefaceName)
        }

        owner.fontName = typefaceName
    }
}
