package app.editimage.fragments

import android.view.View
import android.widget.SeekBar
import app.editor.callbacks.applyBlur
import app.ui.binding.EditorScreenBinding
import app.ui.binding.SeekBarPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdjustSeekListener2(private val host: BlurFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the mode; setting progress below fires again with fromUser false,
        // so it cannot loop.
        if (fromUser) {
            host.mode = progress
            host.binding.seekBar.progress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * The blur is applied once per release, with the mode captured now, on the IO dispatcher.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val editImageActivity = host.getEditActivity()
        val mode2 = host.mode.toFloat()
        editImageActivity.binding.progressBar.setVisibility(View.VISIBLE)
        CoroutineScope(Dispatchers.IO).launch { applyBlur(editImageActivity, mode2) }
    }
}
