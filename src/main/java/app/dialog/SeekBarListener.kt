package app.dialog

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar

class SeekBarListener(val owner: StyleEditorDialog)  : DiscreteSeekBar.g {

    override fun a() {
        // do nothing
    }

    override fun b() {
        // do nothing
    }

    override fun c(endValue: Int, fromUser: Boolean) {
        // Ignores changes made from code, so setting progress there does not rewrite the label or
        // size.
        if (fromUser) {
            owner.updateLabel(endValue.toString())
            // Uses sp units, so an endValue of 18 gives 18sp.
            owner.binding.tvPreview.setTextSize(endValue.toFloat())
            owner.textSize = endValue
        }
    }

}
