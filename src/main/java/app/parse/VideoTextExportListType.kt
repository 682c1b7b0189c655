package app.parse

import com.example.slide.framework.texttovideo.VideoTextExport

/**
 * Subclassing keeps ArrayList<VideoTextExport> in this class's generic superclass signature.
 */
class VideoTextExportListType : wb.a_2<ArrayList<VideoTextExport>>()
