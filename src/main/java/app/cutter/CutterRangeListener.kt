/*
 * Keeps the cutter fragment's trimmed range in step with handle drags on the range bar. When the
 * user moves either handle, it stores the new bound on the owner, refreshes the duration and bound
 * labels, recomputes whether the range spans the whole track, and then calls applyRange. It
 * ignores changes not made by the user and all playhead position changes.
 */
package app.cutter

import util.TimeFormatter
import app.ui.binding.AudioCutterBinding2
import com.example.slide.MyApplication
import com.example.slide.framework.cutter.myrangeseekbar.AudioCutterView

class CutterRangeListener(val owner: CutterFragment) : AudioCutterView.RangeListener() {
        override fun onStartChanged(position: Int, fromUser: Boolean) {
            if (fromUser) {
                // Store before formatting, because the duration label reads owner.startTime; for
                // example, start 5000 and end 20000 display formatTime(15000).
                owner.startTime = position
                (owner.binding as AudioCutterBinding2).durationText.text =
                    TimeFormatter.formatTime(owner.endTime - owner.startTime)
                (owner.binding as AudioCutterBinding2).startTimeText.text = TimeFormatter.formatTime(position)

                // Full length holds only when start is 0 and end equals the stored audioDuration;
                // moving either handle inward makes it false.
                owner.isFullLength =
                    owner.startTime == 0 && owner.endTime == MyApplication.instance.dataStore.audioDuration
                // applyRange runs last so it sees both updated bounds and the recomputed flag.
                owner.applyRange()
            }
        }

        override fun onEndChanged(position: Int, fromUser: Boolean) {
            if (fromUser) {
                owner.endTime = position
                (owner.binding as AudioCutterBinding2).durationText.text =
                    TimeFormatter.formatTime(owner.endTime - owner.startTime)
                (owner.binding as AudioCutterBinding2).endTimeText.text = TimeFormatter.formatTime(position)

                owner.isFullLength =
                    owner.startTime == 0 && owner.endTime == MyApplication.instance.dataStore.audioDuration
                owner.applyRange()
            }
        }

        override fun onPositionChanged(position: Int, fromUser: Boolean) {}
    }
