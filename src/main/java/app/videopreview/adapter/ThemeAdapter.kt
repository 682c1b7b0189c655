/*
 * Shows every effect in TransitionCatalog.ALL_EFFECTS with its icon, name and tag icons, and
 * highlights the effect whose id equals activity.editor.themeSelection.selectedIndex. Row 0 is
 * drawn as a "none" entry: its content layout is hidden, only the label shows, and selection is
 * reflected on that label. Tag icons follow the effect's fields: variant 1 shows the 3D tag,
 * variant 2 shows the random tag, and repeatable shows the VIP tag. Clicks go to a
 * MultiActionClickListener built with the effect and the constant 3.
 */
package app.videopreview.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import adapters.MultiActionClickListener
import com.example.slide.ui.video.video_preview.TransitionCatalog
import com.example.slide.ui.video.video_preview.VideoCreateActivity
import com.slideshow.photomusic.videomaker.R

class ThemeAdapter(val activity: VideoCreateActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val themes = TransitionCatalog.ALL_EFFECTS

    class ThemeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val themeButton: View = view.findViewById(R.id.btn_theme)
        val selectedView: View = view.findViewById(R.id.view_selected)
        val logoImage: AppCompatImageView = view.findViewById(R.id.image_logo)
        val nameText: AppCompatTextView = view.findViewById(R.id.tv_effect_name)
        val tag3dIcon: AppCompatImageView = view.findViewById(R.id.iv_effect_tag_3d)
        val tagRandomIcon: AppCompatImageView = view.findViewById(R.id.iv_effect_tag_random)
        val tagVipIcon: AppCompatImageView = view.findViewById(R.id.iv_effect_vip)
        val noneText: AppCompatTextView = view.findViewById(R.id.tvNone)
        val contentLayout: ConstraintLayout = view.findViewById(R.id.layoutContent)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_video_theme, parent, false)
        return ThemeViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ThemeViewHolder
        val theme = themes[position]

        holder.logoImage.setImageResource(theme.iconRes)

        // the first entry shows only the "none" label
        if (position == 0) {
            // Both branches set both views, so a recycled holder never keeps the other row's
            // layout.
            holder.noneText.visibility = View.VISIBLE
            holder.contentLayout.visibility = View.GONE
        } else {
            holder.noneText.visibility = View.GONE
            holder.contentLayout.visibility = View.VISIBLE
        }

        // A variant other than 1 or 2 shows neither the 3D tag nor the random tag.
        if (theme.variant == 1) {
            holder.tag3dIcon.visibility = View.VISIBLE
        } else {
            holder.tag3dIcon.visibility = View.GONE
        }

        if (theme.variant == 2) {
            holder.tagRandomIcon.visibility = View.VISIBLE
        } else {
            holder.tagRandomIcon.visibility = View.GONE
        }

        if (theme.repeatable) {
            holder.tagVipIcon.visibility = View.VISIBLE
        } else {
            holder.tagVipIcon.visibility = View.GONE
        }

        holder.nameText.setText(theme.nameRes)

        // The stored value is matched against each effect's id, not its row position.
        val selectedThemeId = activity.editor.themeSelection.selectedIndex
        if (theme.id == selectedThemeId) {
            // Only row 0 changes the label's selected state. On other rows the label is GONE and
            // its state is left as it was.
            if (position == 0) {
                holder.noneText.isSelected = true
            }
            // Every bind sets the marker and the text color on both branches, so recycled rows
            // never keep a stale highlight.
            holder.selectedView.visibility = View.VISIBLE
            holder.nameText.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.colorBlue
                )
            )
        } else {
            if (position == 0) {
                holder.noneText.isSelected = false
            }
            holder.selectedView.visibility = View.GONE
            holder.nameText.setTextColor(Color.WHITE)
        }

        // A new listener is made on each bind, capturing the effect for this row.
        holder.itemView.setOnClickListener(MultiActionClickListener(this, theme, 3))
    }

    override fun getItemCount() = themes.size
}
