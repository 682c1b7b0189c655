/*
 * Applies a clicked shadow style by recording it as the adapter's selection. When the adapter has
 * a listener, it also draws the shadow on the fragment's label text and stores the style and its
 * index in the text settings, then redraws every row.
 */
package adapters

import android.util.Log
import app.editimage.fragments.StyleEditorFragment
import com.applovin.exoplayer2.a.y_2
import textstyle.TextStyleSettings

class ShadowClickListener(
    private val owner: ShadowAdapter,
    private val shadow: TextStyleSettings.Style,
    private val index: Int,
) : android.view.View.OnClickListener {

    override fun onClick(v: android.view.View) {

        owner.selectedShadow = shadow

        val listener = owner.listener
        if (listener != null) {
            val callback = listener as y_2
            val fragment = callback.b as StyleEditorFragment
            val settings = callback.c as TextStyleSettings

            Log.d("hehe", "initTextShadow: $index")
            fragment.binding.labelText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color)
            fragment.binding.labelText.invalidate()
            settings.shadow = shadow
            settings.shadowIndex = index
        }

        // Runs whether or not a listener is set, so rows rebind against the new selectedShadow
        // either way.
        owner.notifyDataSetChanged()
    }
}
