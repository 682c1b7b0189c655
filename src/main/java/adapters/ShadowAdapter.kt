/*
 * Lists the preset text shadows from TextStylePresets, each drawn as a sample TextView with that
 * shadow layer. selectedShadow is compared by identity against each preset to decide where the
 * border shows. Each sample's click goes to a ShadowClickListener built from this adapter, the
 * preset and its position.
 */
package adapters

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draft.ui.DisplayHelpers
import app.editor.callbacks.TextStylePresets
import com.applovin.exoplayer2.a.y_2
import com.slideshow.photomusic.videomaker.R
import textstyle.TextStyleSettings

/**
 * The text tool's shadow presets, each a sample text with that shadow; a tap goes to
 * ShadowClickListener, which hands it to listener.
 */
class ShadowAdapter : RecyclerView.Adapter<ShadowAdapter.ShadowViewHolder>() {

    val shadows = TextStylePresets.presetStyles

    /**
     * Starts as the default style. If that object is not itself one of the presets, no row shows a
     * border.
     */
    var selectedShadow: TextStyleSettings.Style = TextStylePresets.defaultStyle

    var listener: y_2? = null

    override fun getItemCount(): Int = shadows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShadowViewHolder =
        ShadowViewHolder(DisplayHelpers.inflateView(parent, "parent", R.layout.item_recyler_font, parent, false))

    override fun onBindViewHolder(holder: ShadowViewHolder, position: Int) {
        val shadow = shadows[position]
        holder.sample.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color)
        holder.sample.setOnClickListener(ShadowClickListener(this, shadow, position))
        // This is an identity check, not equality: the border shows only when selectedShadow is
        // the very preset object from shadows.
        holder.border.visibility = if (shadow === selectedShadow) View.VISIBLE else View.INVISIBLE
    }

    class ShadowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sample: TextView = itemView.findViewById(R.id.tv_font)
        val border: View = itemView.findViewById(R.id.border)
    }
}
