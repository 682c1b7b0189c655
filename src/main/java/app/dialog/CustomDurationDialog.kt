/*
 * Shows a bottom sheet where the user picks a whole-number duration. The starting value comes from
 * the "process" argument, or 6 if that argument is absent. A value in 1..360 is reported to a
 * DurationPickerFragment found in the parent fragment manager. createBinding inflates the layout
 * and checks the required views, onAttach loads the starting value, and onViewCreated wires the
 * listener, fills the text field and attaches clicks. onClick handles every click: one view
 * confirms, and the other two step the shared duration field by one, while sheetCallback snaps the
 * sheet back to expanded whenever a drag starts.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BindingBottomSheetFragment
import app.cutter.DurationPickerFragment
import app.ui.binding.SearchBarBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.slideshow.photomusic.videomaker.R

class CustomDurationDialog : BindingBottomSheetFragment<SearchBarBinding>(), View.OnClickListener {

    /**
     * Read by sheetCallback; while it is null, drag handling does nothing.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set in onViewCreated only when the parent manager holds a DurationPickerFragment under its
     * class name; while null, a valid confirm just dismisses without reporting the value.
     */
    var durationListener: DurationPickerFragment? = null
    /**
     * Shared by the steppers and the confirm check, and overwritten from the arguments in
     * onAttach.
     */
    var duration = 6

    /**
     * Casts the superclass dialog to BottomSheetDialog, so any other dialog type throws
     * ClassCastException here.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheetDialog.setOnShowListener(SheetShowListener(this))
        return bottomSheetDialog
    }

    override fun createBinding(): SearchBarBinding {
        // Inflated without a parent, so the layout root becomes the binding root; the cast below
        // requires that root to be a ConstraintLayout.
        val view = layoutInflater.inflate(R.layout.dialog_custom_duration, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.btn_decrease
        // Each lookup runs only if the previous one found its view, so missingId ends up naming
        // the first absent view; for example, with btn_ok absent the message names btn_ok.
        val btnDecrease = ViewBindings.findChildViewById<View>(view, R.id.btn_decrease)
        if (btnDecrease != null) {
            missingId = R.id.btn_increase
            val btnIncrease = ViewBindings.findChildViewById<View>(view, R.id.btn_increase)
            if (btnIncrease != null) {
                missingId = R.id.btn_ok
                val btnOk = ViewBindings.findChildViewById<View>(view, R.id.btn_ok)
                if (btnOk != null) {
                    missingId = R.id.edt_value
                    val edtValue = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.edt_value)
                    if (edtValue != null) {
                        missingId = R.id.guideline
                        val guideline = ViewBindings.findChildViewById<View>(view, R.id.guideline)
                        if (guideline != null) {
                            missingId = R.id.iv_decrease
                            // These views are only checked for presence and are not passed to the
                            // binding.
                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_decrease) != null) {
                                missingId = R.id.iv_ok
                                if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_ok) != null) {
                                    missingId = R.id.layout_duration_custom
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layout_duration_custom) != null) {
                                        missingId = R.id.tv_header_title
                                        if (ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_header_title) != null) {
                                            missingId = R.id.tv_increase
                                            if (ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.tv_increase) != null) {
                                                return SearchBarBinding(
                                                    view as ConstraintLayout,
                                                    btnDecrease,
                                                    btnIncrease,
                                                    btnOk,
                                                    edtValue,
                                                    guideline
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // requireArguments throws IllegalStateException when no arguments were set; a missing
        // "process" key yields 6.
        duration = requireArguments().getInt("process", 6)
    }

    val sheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            // Setting STATE_EXPANDED as soon as dragging starts returns the sheet to expanded
            // instead of letting the drag move it.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // do nothing
        }
    }

    override fun onClick(view: View) {
        if (view == binding.bottomDivider) {
            // Input that is not a number counts as 0 and is corrected to the minimum below
            duration = binding.searchInput.text.toString().toIntOrNull() ?: 0
            // Example: "360" is accepted; "0", "abc" or "-3" resets the text to "1"; "500" resets
            // it to "360". On rejection the duration field keeps the out-of-range value, while the
            // text shows the corrected one.
            if (duration in 1..360) {
                durationListener?.onDurationSelected(duration)
                dismiss()
            } else {

                if (duration < 1) {
                    binding.searchInput.setText("1")
                } else {
                    binding.searchInput.setText("360")
                }

                Toast.makeText(
                    requireContext(),
                    getString(R.string.msg_custom_duration),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (view == binding.topDivider) {
            // Stepping uses the duration field rather than the text, so unconfirmed typing is
            // replaced: with duration 6 and text "20", this shows 5. The guard stops at 0, one
            // below the accepted minimum.
            if (duration > 0) {
                duration -= 1
                binding.searchInput.setText(duration.toString())
            }
        } else if (view == binding.middleDivider) {
            // There is no upper bound here; values above 360 are only caught when confirming.
            duration += 1
            binding.searchInput.setText(duration.toString())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment =
            parentFragmentManager.findFragmentByTag(DurationPickerFragment::class.java.name)
        if (fragment is DurationPickerFragment)
            durationListener = fragment
        // Runs after onAttach, so the text starts at the argument value or 6.
        binding.searchInput.setText(duration.toString())
        binding.bottomDivider.setOnClickListener(this)
        binding.topDivider.setOnClickListener(this)
        binding.middleDivider.setOnClickListener(this)
    }

    companion object {
        const val NO_STATE = 0
    }
}
