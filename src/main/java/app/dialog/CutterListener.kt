package app.dialog

import com.example.slide.MyApplication
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView
import util.TimeFormatter

class CutterListener(val owner: StyleEditorDialog) : AudioCutterView.RangeListener() {

    /**
     * End goes to owner.totalDuration and start to owner.duration. durationText shows end minus
     * start: start 5000 and end 20000 display formatTime(15000).
     */
    override fun onEndChanged(end: Int, fromUser: Boolean) {
        if (fromUser) {
            owner.totalDuration = end
            owner.binding.durationText.text = TimeFormatter.formatTime(end - owner.duration)
            owner.binding.endTime.text = TimeFormatter.formatTime(end)
            // True only when start is 0 and end equals the stored audioDuration.
            owner.fullLength =
                owner.duration == 0 && end == MyApplication.instance.dataStore.audioDuration
        }
    }

    override fun onStartChanged(start: Int, fromUser: Boolean) {
        if (fromUser) {
            owner.duration = start
            owner.binding.durationText.text = TimeFormatter.formatTime(owner.totalDuration - start)
            owner.binding.startTime.text = TimeFormatter.formatTime(start)
            owner.fullLength =
                start == 0 && owner.totalDuration == MyApplication.instance.dataStore.audioDuration
        }
    }

    override fun onPositionChanged(position: Int,
                                   fromUser: Boolean) {
        // do nothing
    }
}
