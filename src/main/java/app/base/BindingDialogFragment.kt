/*
 * Dialog fragment that takes its view from a lazily created binding, keeping the
 * BaseDialogFragment onStart styling and onViewCreated init order.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

abstract class BindingDialogFragment<T : ViewBinding> : BaseDialogFragment() {

    val binding by lazy { createBinding() }

    abstract fun createBinding(): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root

    override fun getLayoutRes(): Int {
        return -1
    }
}
