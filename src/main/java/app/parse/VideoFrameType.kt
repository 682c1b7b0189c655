package app.parse

import com.example.slide.ui.video.video_preview.model.VideoFrame

/**
 * Subclassing keeps VideoFrame in this class's generic superclass signature.
 */
class VideoFrameType : com.google.gson.reflect.TypeToken<VideoFrame>()
