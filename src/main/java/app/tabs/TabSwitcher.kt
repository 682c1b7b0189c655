/*
 * Switches between tabs by index, creating each tab's fragment on first selection and then
 * toggling selection state and container visibility.
 */
package app.tabs

import android.view.View
import androidx.fragment.app.FragmentManager

class TabSwitcher(activityFragmentManager: FragmentManager, val tabs: Array<TabItem>) {
    val fragmentManager: FragmentManager
    /**
     * The value -1 means nothing is selected yet, so the first select call always proceeds.
     */
    var selectedIndex = -1
    init {
        fragmentManager = activityFragmentManager
    }

    fun select(index: Int) {
        // Reselecting the current tab does nothing at all, not even a visibility refresh.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        val tabToSelect = tabs[index]

        // The fragment is created lazily the first time its tab is shown.
        if (tabToSelect.fragment == null) {
            tabToSelect.fragment = tabToSelect.createFragment()
            val transaction = fragmentManager.beginTransaction()
            transaction.replace(tabToSelect.container.id, tabToSelect.fragment!!, tabToSelect.tag)
            transaction.commit()
        }

        // Every container is hidden with INVISIBLE rather than removed, so fragments created
        // earlier stay attached while their tab is not shown.
        for (tab in tabs) {
            tab.tab.isSelected = false
            tab.container.visibility = View.INVISIBLE
        }
        tabToSelect.tab.isSelected = true
        tabToSelect.container.visibility = View.VISIBLE
    }
}
