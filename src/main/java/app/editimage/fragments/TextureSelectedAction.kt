/*
 * Callback for a chosen texture bitmap. It builds a BitmapShader and paints the label text with
 * it. It records the shader and its index in settings, then redraws and clears the text color
 * selection in the color adapter.
 */
package app.editimage.fragments

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.view.View

internal class TextureSelectedAction(
    private val editor: StyleEditorFragment,
) : (Bitmap, Int) -> Unit {
    override fun invoke(bitmap: Bitmap, index: Int) {
        // Kept on the editor, so the label paint and settings below share this one instance;
        // MIRROR tiles flipped copies of the bitmap in both directions.
        editor.shader = BitmapShader(
            bitmap,
            Shader.TileMode.MIRROR,
            Shader.TileMode.MIRROR,
        )
        editor.binding.labelText.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        editor.binding.labelText.paint.shader = editor.shader
        val settings = editor.settings
        settings?.shaderEnabled = false
        settings?.shader = editor.shader
        settings?.textureIndex = index
        // Runs after the shader and index are stored, so the redraw sees them.
        editor.applySettings()
        // A texture replaces the plain color, so no color stays selected
        editor.colorTextAdapter.selectedPosition = -1
        editor.colorTextAdapter.notifyDataSetChanged()
    }
}
