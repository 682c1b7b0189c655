/*
 * Routes a row click to the adapter's onItemClick callback with its draft.
 */
package app.studio

import android.view.View
import com.example.slide.database.entities.Draft

class DraftClickListener(private val owner: DraftListAdapter, private val draft: Draft) : View.OnClickListener { override fun onClick(v: View) { owner.onItemClick(draft) } }
