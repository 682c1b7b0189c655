/*
 * Sets the preview text color; unlike FontSetter, it stores nothing on the owner.
 */
package app.dialog

class TextColorSetter(val owner: StyleEditorDialog) : (Int) -> Unit {

    override fun invoke(color: Int) {
        owner.binding.positionText.setTextColor(color)
    }
}
