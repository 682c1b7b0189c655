/*
 * Shows the activity_my_studio screen: a two-page ViewPager2 of drafts and exported videos under a
 * TabLayout. createBinding checks four views in order and throws with the first missing id.
 * onCreate sets the pager adapter and ties tabs to pages with TabLayoutMediator. It then opens the
 * page named by the MODE extra and widens each tab's side margins from the screen width. The
 * margin loop comes last because the tab views exist only after attach.
 */
package com.example.slide.ui.my_studio

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.base.BindingActivity
import app.base.ScreenConfig
import app.studio.DraftFragment
import app.studio.VideoListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.slideshow.photomusic.videomaker.R
import app.ui.binding.TabPagerBinding as ActivityMyStudioBinding

class MyStudioActivity : BindingActivity<ActivityMyStudioBinding>() {

    companion object {
        const val DEFAULT_MODE = 0
    }

    override val config: ScreenConfig
        get() = ScreenConfig(layoutId = MyStudioLayoutProvider)

    override fun releaseResources() {

    }

    /**
     * Two pages; every position other than 0 yields a VideoListFragment.
     */
    inner class StudioPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return 2
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) DraftFragment() else VideoListFragment()
        }
    }

    override fun createBinding(): ActivityMyStudioBinding {
        val view = layoutInflater.inflate(R.layout.activity_my_studio, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.btn_back
        val btnBack = ViewBindings.findChildViewById<View>(view, R.id.btn_back)
        if (btnBack != null) {
            id = R.id.tabLayout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout)
            if (tabLayout != null) {
                id = R.id.textView6
                // textView6 must exist but is not passed to the binding.
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView6) != null) {
                    id = R.id.viewPager
                    val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager)
                    if (viewPager != null) {
                        return ActivityMyStudioBinding(view as ConstraintLayout, btnBack, tabLayout, viewPager)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityMyStudioBinding).divider.setOnClickListener {
            finish()
        }
        (binding as ActivityMyStudioBinding).viewPager.adapter = StudioPagerAdapter(supportFragmentManager, lifecycle)
        (binding as ActivityMyStudioBinding).viewPager.offscreenPageLimit = 2

        // attach creates the tabs from the adapter's count, which the margin loop below relies on;
        // only positions 0 and 1 get labels.
        TabLayoutMediator((binding as ActivityMyStudioBinding).tabLayout, (binding as ActivityMyStudioBinding).viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = "Projects"
                1 -> tab.text = "Exported Videos"
            }
        }.attach()

        // A missing MODE extra opens page 0 (Projects) and 1 opens Exported Videos; false skips
        // the scroll animation.
        val mode = intent.getIntExtra("MODE", DEFAULT_MODE)
        (binding as ActivityMyStudioBinding).viewPager.setCurrentItem(mode, false)

        // Give each tab a horizontal margin of an eighth of the screen width
        val displayMetrics = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels

        for (i in 0 until (binding as ActivityMyStudioBinding).tabLayout.tabCount) {
            // Child 0 of the TabLayout is taken as the strip that holds the tab views, indexed by
            // i.
            val tabView = (binding as ActivityMyStudioBinding).tabLayout.getChildAt(0) as ViewGroup
            val tab: View = tabView.getChildAt(i)
            val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
            // For a 1080-pixel-wide screen, margin is 1080 / 8 = 135, so each tab gets 135 px on
            // both sides.
            val margin = screenWidth / 8 // Adjust this divisor to control spacing
            layoutParams.setMargins(margin, 0, margin, 0)
            // requestLayout makes the changed margins take effect.
            tab.requestLayout()
        }
    }
}
