/*
 * Base fragment that creates a new binding on each onCreateView, after reading arguments (saved
 * state first) and registering with EventBus when config asks. onViewCreated sets isViewReady and
 * runs initViews, initData and initListeners. onDestroyView undoes this and calls releaseResources
 * before the base teardown.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import com.example.slide.MyApplication
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : Fragment() {

    open fun readArguments(arguments: Bundle?) {

    }

    open fun initViews() {}

    open fun initData() {}

    open fun initListeners() {}

    abstract fun releaseResources()

    /**
     * Reassigned on each onCreateView; reading it before the first call throws because it is
     * lateinit.
     */
    lateinit var binding: T

    /**
     * True only between onViewCreated and onDestroyView, the span in which the current binding's
     * views exist.
     */
    var isViewReady: Boolean = false

    abstract fun createBinding(): T

    abstract val config: ScreenConfig

    val app by lazy {
        requireActivity().application as MyApplication
    }

    // ===========================================================
    // Fragment lifecycle methods
    // ===========================================================

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called even when both are null, since this readArguments accepts a null Bundle.
        readArguments(savedInstanceState ?: arguments)
        if (config.hasEventBus()) {
            EventBus.getDefault().register(this)
        }
        binding = createBinding()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        isViewReady = false
        // Pairs with the register call in onCreateView, so both follow the view's lifetime rather than
        // the fragment's.
        if (config.hasEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        releaseResources()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewReady = true
        initViews()
        initData()
        initListeners()
    }
}
