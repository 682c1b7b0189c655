/*
 * Passes a click to the adapter's share handler with the video at the position captured when the
 * listener was built.
 */
package app.studio

import android.view.View

class VideoClickListener(val adapter: VideoAdapter, val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.onShareClick(adapter.videos[position])
    }

}
