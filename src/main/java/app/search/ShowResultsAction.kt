/*
 * When the fragment's view is ready, shows the result list and hides titleView, reversing what
 * ShowNoResultsAction sets.
 */
package app.search

import android.view.View
import com.example.slide.ui.select_music.search.SearchFragment

class ShowResultsAction(private val fragment: SearchFragment) : () -> Unit {
    override fun invoke() {
        if (!fragment.isViewReady) return
        val binding = fragment.binding
        binding.recyclerView.visibility = View.VISIBLE
        binding.titleView.visibility = View.INVISIBLE
    }
}
