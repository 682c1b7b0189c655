package textstyle

/**
 * Text style of the photo editor's text. Style is one shadow preset (TextStylePresets): blur
 * radius, x and y offsets in pixels, and colour.
 */
class TextStyleSettings {

    class Style(radius: Int, dx: Int, dy: Int, val color: Int) {
        val radius = radius.toFloat()
        val dx = dx.toFloat()
        val dy = dy.toFloat()
    }
}
