/*
 * Pairs a tab view with its container and a fragment factory; TabSwitcher creates and stores the
 * fragment on first selection.
 */
package app.tabs

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment

class TabItem(
    container: FrameLayout,
    tab: AppCompatImageView,
    val tag: String?,
    val createFragment: () -> Fragment
) {
    var fragment: Fragment? = null
    val container: View = container
    val tab: View = tab
}
