package app.tabs

import android.view.View
import androidx.fragment.app.h0_2
import androidx.fragment.app.i0_2

class TabSwitcher(activityFragmentManager: i0_2, val tabs: Array<TabItem>) {
    val fragmentManager: h0_2
    /**
     * -1 means nothing is selected yet, so the first select(0) is not skipped as a repeat.
     */
    var selectedIndex = -1
    init {
        fragmentManager = activityFragmentManager
    }

    fun select(index: Int) {
        // Selecting the current tab again changes nothing and starts no transaction.
        if (selectedIndex == index) {
            return
        }
        selectedIndex = index
        // index must be within tabs. selectedIndex is set before this lookup.
        val tabToSelect = tabs[index]

        // The fragment is created lazily the first time its tab is shown.
        if (tabToSelect.fragment == null) {
            tabToSelect.fragment = tabToSelect.createFragment()
            val transaction = androidx.fragment.app.b_2(fragmentManager)
            transaction.e(tabToSelect.container.id, tabToSelect.fragment!!, tabToSelect.tag)
            transaction.g()
        }

        // Others are made INVISIBLE, not GONE, so they keep their layout, and their fragments stay
        // added.
        for (tab in tabs) {
            tab.tab.isSelected = false
            tab.container.visibility = View.INVISIBLE
        }
        tabToSelect.tab.isSelected = true
        tabToSelect.container.visibility = View.VISIBLE
    }
}
