/*
 * Lists font asset paths, renders each row's label in its own typeface and outlines the row whose
 * path equals currentFont. Clicks go through ClickDispatcher with kind 0, which calls
 * onFontSelected and then setCurrentFont to move the outline.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.draft.ui.DisplayHelpers
import app.text.Typefaces
import com.slideshow.photomusic.videomaker.R

class FontAdapter(fonts: ArrayList<String>, val context: Context, val onFontSelected: (String) -> Unit) :
    RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    /**
     * The constructor list is copied into this one, so later changes to the caller's list do not
     * show here.
     */
    private var fonts = ArrayList<String>()
    private lateinit var currentFont: String

    init {
        this.fonts.clear()
        this.fonts.addAll(fonts)

        // The first entry starts as the current font; an empty list makes this index throw.
        currentFont = this.fonts[0]
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        return FontViewHolder(
            DisplayHelpers.inflateView(parent, "parent", R.layout.item_recyler_font, parent, false),
        )
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {

        val path = fonts[position]
        // An empty path falls back to the default typeface; any other path is loaded from assets
        // again on every bind.
        val typeface =
            if (path.isEmpty()) Typefaces.defaultTypeface else Typeface.createFromAsset(context.assets, path)

        holder.tvFont.typeface = typeface
        holder.tvFont.setOnClickListener(ClickDispatcher(this, path, 0))

        if (currentFont == path)
            holder.border.visibility = View.VISIBLE
        else
            holder.border.visibility = View.INVISIBLE
    }

    fun setCurrentFont(font: String) {
        Log.d("tagskia", "setCurrentTextFont: $font")
        currentFont = font
        notifyDataSetChanged()
    }

    class FontViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvFont: TextView = itemView.findViewById(R.id.tv_font)
        val border: View = itemView.findViewById(R.id.border)
    }

    /**
     * Returns 0 when currentFont is not in the list.
     */
    fun indexOfCurrentFont(): Int {
        for (i in fonts.indices) {
            if (fonts[i] == currentFont) return i
        }
        return 0
    }
}
