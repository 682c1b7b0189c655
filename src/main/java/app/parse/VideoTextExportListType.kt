package app.parse

import com.example.slide.framework.texttovideo.VideoTextExport

/**
 * Subclassing keeps ArrayList<VideoTextExport> in this class's generic superclass signature.
 */
class VideoTextExportListType : com.google.gson.reflect.TypeToken<ArrayList<VideoTextExport>>()
