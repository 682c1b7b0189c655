/*
 * Lists the default icon items as install entries. Each item's subtitle is treated as a package
 * name and checked with PackageManager on every bind. Rows for installed packages are set to GONE.
 * The others get their icon loaded by Glide, their title, and a MultiActionClickListener on the
 * install button.
 */
package ui.apps

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.MultiActionClickListener
import app.draft.ui.DisplayHelpers
import app.model3.IconItem
import app.model3.IconItems
import com.bumptech.glide.Glide
import com.slideshow.photomusic.videomaker.R

// RecyclerView adapter listing apps to install (iv_icon/tv_title/btn_install); installed apps are hidden.
class AppListAdapter(
    val onInstallClick: (IconItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<IconItem> = IconItems.defaults

    /**
     * The count includes installed apps, whose rows keep their positions but are hidden when
     * bound.
     */
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = DisplayHelpers.inflateView(parent, "parent", R.layout.item_app, parent, false)
        return AppViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as AppViewHolder
        val item = items[position]
        val context = holder.itemView.context
        val pkg = item.subtitle

        // Check installed via PackageManager
        val isInstalled = try {
            // The returned gids are ignored; only whether NameNotFoundException is thrown decides
            // the result.
            context.packageManager.getPackageGids(pkg)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

        // Both branches set visibility because holders are recycled, so a row hidden earlier must
        // be shown again.
        if (isInstalled) {
            // Installed: hide the item
            holder.itemView.setVisibility(View.GONE)
        } else {
            // Not installed: show the item with its install button
            holder.itemView.setVisibility(View.VISIBLE)
            Glide.with(holder.itemView)
                .load(item.icon)
                .into(holder.icon)
            holder.title.text = item.title
            holder.installButton.setOnClickListener(MultiActionClickListener(this, item, 1))
        }
    }

    /**
     * Looks up the three child views once per holder so binding does not repeat the lookups.
     */
    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.iv_icon)
        val title: TextView = view.findViewById(R.id.tv_title)
        val installButton: View = view.findViewById(R.id.btn_install)
    }
}
