/*
 * Base for full-screen dialog fragments: onCreateView inflates getLayoutRes, then onViewCreated
 * calls readArguments, initViews, initData and initListeners in that order. onStart makes the
 * window transparent and full size, optionally draws the system bar backgrounds, and colors the
 * status bar. stateSaved turns true when state is saved and false again in onStart and
 * onViewCreated.
 */
package app.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.slideshow.photomusic.videomaker.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * Default returned by drawBehindStatusBar(); as a val it cannot be reassigned, so subclasses
     * override that method instead.
     */
    val drawBehindStatusBar: Boolean = true

    var stateSaved: Boolean = false

    override fun show(manager: FragmentManager, tag: String?) {
        // Nothing is added unless manager.findFragmentByTag(tag) returns null.
        if (manager.findFragmentByTag(tag) == null) {
            show(manager.beginTransaction(), tag)
        }
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        stateSaved = true
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false

        // Styling is skipped when dialog or its window is null.
        dialog?.let {
            if (it.window != null) {
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                // MATCH_PARENT in both directions makes the window fill the screen instead of
                // wrapping its content.
                it.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                if (drawBehindStatusBar()) {
                    // Drop the dim behind the dialog and let it draw the system bar backgrounds
                    it.window!!.clearFlags(0x00000002)
                    it.window!!.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                }


                // Applied whether or not drawBehindStatusBar() returns true.
                it.window!!.statusBarColor = ContextCompat.getColor(requireContext(), R.color.md_pink_A400)

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateSaved = false
        // Saved state wins over the original arguments, so a recreated dialog reads what was saved
        // rather than what it was opened with.
        val args = savedInstanceState ?: arguments
        if (args != null) {
            readArguments(args)
        }
        initViews()
        initData()
        initListeners()
    }

    open fun readArguments(arguments: Bundle) {

    }

    open fun initViews(){

    }

    open fun initData(){

    }

    open fun initListeners(){

    }

    open fun drawBehindStatusBar(): Boolean {
        return drawBehindStatusBar
    }
}
