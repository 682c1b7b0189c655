/*
 * Keeps the dialog's trim range and playback in step with the AudioCutterView seek bar, working in
 * whole seconds while the MediaPlayer works in milliseconds. Only user-driven changes are handled.
 * Each start or end update writes the dialog's position field, refreshes the time labels and pulls
 * the playhead back inside the range.
 */
package app.music.select

import util.TimeFormatter
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView

class TrimRangeListener(val fragment: TrimMusicDialog): AudioCutterView.RangeListener() {
    override fun onStartChanged(start: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        // The start stays 5 s or more before the end, as the +/- buttons keep it.
        if (start > fragment.endPosition - 5) {
            fragment.binding.seekBar.setMinProgress(fragment.endPosition - 5)
            // Clamps the value and re-runs with the limit, which then passes the check; e.g. end
            // 30 and a drag to 28 set start to 25.
            return onStartChanged(fragment.endPosition - 5, true)
        }

        fragment.startPosition = start
        fragment.binding.tvStartTime.text = TimeFormatter.formatTime(fragment.startPosition * 1000)
        fragment.binding.tvDuration.text = TimeFormatter.formatTime((fragment.endPosition - fragment.startPosition) * 1000)

        val position = try {
            // A player in an illegal state counts as position 0.
            fragment.mediaPlayer?.currentPosition ?: 0

        } catch (e: IllegalStateException) {
            0
        }
        // Playback before the new start jumps to it; playback past it is left alone.
        if (position < start * 1000) {
            fragment.mediaPlayer?.seekTo(start * 1000)
            fragment.binding.seekBar.progress = start
        }
    }

    override fun onEndChanged(end: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }
        // The end stays 5 s or more after the start.
        if (end < fragment.startPosition + 5) {
            fragment.binding.seekBar.setMaxProgress(fragment.startPosition + 5)
            return onEndChanged(fragment.startPosition + 5, true)
        }

        fragment.endPosition = end
        fragment.binding.tvEndTime.text = TimeFormatter.formatTime(fragment.endPosition * 1000)
        fragment.binding.tvDuration.text = TimeFormatter.formatTime((fragment.endPosition - fragment.startPosition) * 1000)

        val position = try {
            fragment.mediaPlayer?.currentPosition ?: 0
        } catch (e: IllegalStateException) {
            0
        }

        // This mirrors the start case: a playhead beyond the new end is moved back to it.
        if (position > end * 1000) {
            fragment.mediaPlayer?.seekTo(end * 1000)
            fragment.binding.seekBar.progress = end
        }
    }

    override fun onPositionChanged(position: Int, fromUser: Boolean) {
        if (!fromUser) {
            return
        }

        fragment.mediaPlayer?.seekTo(position * 1000)
    }
}
