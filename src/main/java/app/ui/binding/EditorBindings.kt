package app.ui.binding

/**
 * The photo editor's tool panels name two bindings that an existing class already is:
 * fragment_adjust's views are exactly VolumeControlBinding's, and fragment_blur's are
 * SeekBarPanelBinding's (check, close, shape list, blur bar).
 */
typealias FragmentAdjustBinding = VolumeControlBinding

typealias BlurBinding = SeekBarPanelBinding
