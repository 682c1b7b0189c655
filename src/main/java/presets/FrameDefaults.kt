package presets

import com.example.slide.ui.video.video_preview.model.VideoFrame
import com.slideshow.photomusic.videomaker.R

/**
 * The frames offered in the video editor, drawn over the whole video. The first entry (id 0, no
 * image) is "no frame".
 */
object FrameDefaults {

    const val NO_FRAME_ID = 0

    val frames: List<VideoFrame> = listOf(
        VideoFrame(NO_FRAME_ID, "", R.string.video_frame_none),
        VideoFrame(1, "file:///android_asset/frames/frame_01.png", R.string.video_frame_1),
        VideoFrame(2, "file:///android_asset/frames/frame_02.png", R.string.video_frame_2),
        VideoFrame(3, "file:///android_asset/frames/frame_03.png", R.string.video_frame_3),
        VideoFrame(4, "file:///android_asset/frames/frame_04.png", R.string.video_frame_4),
        VideoFrame(5, "file:///android_asset/frames/frame_05.png", R.string.video_frame_5),
        VideoFrame(6, "file:///android_asset/frames/frame_06.png", R.string.video_frame_6),
    )
}
