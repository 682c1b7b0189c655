/*
 * Bottom sheet fragment whose view is the root of a binding created lazily once per instance, so
 * each onCreateView call returns that same root.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.viewbinding.ViewBinding

abstract class BindingBottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    val binding by lazy { createBinding() }

    abstract fun createBinding(): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        binding.root
}
