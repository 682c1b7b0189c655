/*
 * Base activity whose content view is a lazily created view binding. onCreate reads extras (saved
 * state when present, otherwise intent extras), sets the binding root, registers with the default
 * EventBus when config asks, then calls initState, initViews and initData in that order. onDestroy
 * unregisters and calls releaseResources. stateSaved and isSafeToShow keep toasts from showing
 * after state is saved or while the activity is finishing.
 */
package app.base

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import com.example.slide.MyApplication
import androidx.viewbinding.ViewBinding

abstract class BindingActivity<T : ViewBinding> : AppCompatActivity() {

    /**
     * Created on first access, which is setContentView in onCreate unless a subclass reads it
     * earlier in readExtras.
     */
    val binding by lazy { createBinding() }
    val app by lazy { application as MyApplication }
    abstract val config: ScreenConfig
    var stateSaved = false

    fun showToast(message: String) {
        if (isSafeToShow) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = if (savedInstanceState == null) intent.extras else savedInstanceState
        if (extras != null) {
            readExtras(extras)
        }
        stateSaved = false

        setContentView(binding.root)
        if (config.hasEventBus()) {
            EventBus.getDefault().register(this)
        }
        initState(savedInstanceState)
        initViews()
        initData()
    }

    override fun onDestroy() {
        // Mirrors the register call in onCreate. config.hasEventBus() is read again, so it must return
        // the same value both times.
        if (config.hasEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        releaseResources()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        stateSaved = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        stateSaved = true
    }

    override fun onStart() {
        super.onStart()
        stateSaved = false
    }

    /**
     * False after onSaveInstanceState until the next onStart or onResume, and while the activity
     * is finishing.
     */
    val isSafeToShow: Boolean
        get() = !stateSaved && !isFinishing

    open fun readExtras(extras: Bundle) {}
    open fun initState(savedInstanceState: Bundle?) {}
    open fun initViews() {}
    open fun initData() {}

    abstract fun releaseResources()
    abstract fun createBinding(): T
}
