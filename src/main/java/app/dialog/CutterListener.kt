/*
 * Relays user drags of an audio cutter range to a StyleEditorDialog: each new start or end is
 * stored on the owner, the start, end and duration labels are updated, and fullLength is
 * recomputed. Changes not made by the user are ignored.
 */
package app.dialog

import com.example.slide.MyApplication
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView
import util.TimeFormatter

class CutterListener(val owner: StyleEditorDialog) : AudioCutterView.RangeListener() {

    /**
     * End goes to owner.endTime and start to owner.startTime. durationText shows end minus
     * start: start 5000 and end 20000 display formatTime(15000).
     */
    override fun onEndChanged(end: Int, fromUser: Boolean) {
        if (fromUser) {
            owner.endTime = end
            owner.binding.durationText.text = TimeFormatter.formatTime(end - owner.startTime)
            owner.binding.endTime.text = TimeFormatter.formatTime(end)
            // True only when the range begins at 0 and ends exactly at dataStore.audioDuration,
            // e.g. 0 to 30000 with a 30000 duration.
            owner.fullLength =
                owner.startTime == 0 && end == MyApplication.instance.dataStore.audioDuration
        }
    }

    override fun onStartChanged(start: Int, fromUser: Boolean) {
        if (fromUser) {
            owner.startTime = start
            owner.binding.durationText.text = TimeFormatter.formatTime(owner.endTime - start)
            owner.binding.startTime.text = TimeFormatter.formatTime(start)
            owner.fullLength =
                start == 0 && owner.endTime == MyApplication.instance.dataStore.audioDuration
        }
    }

    override fun onPositionChanged(position: Int,
                                   fromUser: Boolean) {
        // do nothing
    }
}
