package app.editimage.fragments

import android.view.View
import android.widget.SeekBar
import app.editor.callbacks.applyBlur
import app.ui.binding.EditorScreenBinding
import app.ui.binding.SeekBarPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BlurSeekListener(private val host: BlurFragment) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags update the radius; setting progress below fires again with fromUser false,
        // so it cannot loop.
        if (fromUser) {
            host.blurRadius = progress
            host.binding.seekBar.progress = progress
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    /**
     * The blur is applied once per release, with the radius captured now, on the IO dispatcher.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val editImageActivity = host.getEditActivity()
        val radius = host.blurRadius.toFloat()
        editImageActivity.binding.progressBar.setVisibility(View.VISIBLE)
        CoroutineScope(Dispatchers.IO).launch { applyBlur(editImageActivity, radius) }
    }
}
