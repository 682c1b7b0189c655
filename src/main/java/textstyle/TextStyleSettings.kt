package textstyle

import android.graphics.Color
import android.graphics.Shader
import app.editor.callbacks.TextStylePresets

/**
 * Text style of the photo editor's text. Style is one shadow preset (TextStylePresets): blur
 * radius, x and y offsets in pixels, and colour.
 */
class TextStyleSettings {

    var textColor = Color.WHITE

    /** True while the text has a plain colour, false while a texture (shader) paints it. */
    var shaderEnabled = true
    var shader: Shader? = null
    var textureIndex = -1

    /** Position of the picked text colour in the colour list. */
    var textColorIndex = 0

    /** Asset path of the font; "" for the default font. */
    var fontName = ""

    var hasBackground = false
    var backgroundColor = Color.BLACK

    /** Alpha of the background colour, 0..255. */
    var alpha = 255

    /** Position of the picked background colour in the background list. */
    var backgroundColorIndex = 0

    /** Corner radius of the background, in dp. */
    var cornerRadius = 8

    var shadow: Style = TextStylePresets.defaultStyle
    var shadowIndex = 0

    /** Alpha of the shadow colour, 0..255. */
    var shadowOpacity = 255

    class Style(radius: Int, dx: Int, dy: Int, val color: Int) {
        val radius = radius.toFloat()
        val dx = dx.toFloat()
        val dy = dy.toFloat()
    }
}
