/*
 * When the fragment's view is ready, hides the result list and shows titleView; INVISIBLE keeps
 * the list's layout space reserved.
 */
package app.search

import android.view.View
import com.example.slide.ui.select_music.search.SearchFragment

class ShowNoResultsAction(private val fragment: SearchFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isViewReady) return
        val binding = fragment.binding
        binding.recyclerView.visibility = View.INVISIBLE
        binding.titleView.visibility = View.VISIBLE
    }
}
