package com.example.slide.ui.video.video_export

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import app.export.SaveVideoCallback
import callback.SaveListener
import com.example.slide.database.entities.Draft
import com.example.slide.framework.encoder.VideoEncoder
import com.example.slide.ui.video.video_preview.model.DataPreview
import util.ExportPaths
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders a draft to a video: started with the draft and the chosen quality (0 = 480p, 1 = 720p,
 * 2 = 1080p), and from the editor with the video as it shows it ("data_preview", of which only the
 * part the editor's cutter chose is rendered), it runs the encoder and lets SaveVideoCallback
 * report progress and publish the result. API 30+ writes to filesDir/video.mp4, which the callback copies into MediaStore; below
 * 30 the video is written straight into ExportPaths.outputVideoFolderPath. One export at a time.
 */
class SavingVideoService : Service() {

    fun exportController(): ExportController = ExportController

    override fun onBind(intent: Intent?): IBinder? = null

    @Suppress("DEPRECATION")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val draft = intent?.getParcelableExtra<Draft>(EXTRA_DRAFT)
        val exportState = exportController().exportState
        if (draft == null || exportState.exporting) return START_NOT_STICKY
        exportState.exporting = true
        exportState.progress = 0

        val displayName = "Slideshow_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".mp4"
        val filePath = if (Build.VERSION.SDK_INT >= 30) {
            filesDir.absolutePath + "/video.mp4"
        } else {
            File(ExportPaths.outputVideoFolderPath).mkdirs()
            ExportPaths.outputVideoFolderPath + displayName
        }
        val callback = SaveVideoCallback(filePath, this, displayName, filePath)
        val height = HEIGHTS.getOrElse(intent.getIntExtra(EXTRA_QUALITY, 1)) { HEIGHTS[1] }
        val images = (intent.getSerializableExtra(EXTRA_DATA_PREVIEW) as DataPreview?)?.imagesInRange() ?: draft.images
        VideoEncoder(images.map { it.url }, filePath, height * 16 / 9, height, object : SaveListener by callback {
            override fun onSuccess(): Boolean? = callback.onSuccess().also { stopSelf(startId) }

            override fun onFailure() {
                callback.onFailure()
                stopSelf(startId)
            }
        }).start()
        return START_NOT_STICKY
    }

    companion object {
        const val EXTRA_DRAFT = "draft"
        const val EXTRA_QUALITY = "quality"
        const val EXTRA_DATA_PREVIEW = "data_preview"
        private val HEIGHTS = intArrayOf(480, 720, 1080)

        /** The intent that exports [draft] at [quality] (VideoQualityDialog: 0, 1 or 2). */
        fun newIntent(context: Context, draft: Draft, quality: Int): Intent =
            Intent(context, SavingVideoService::class.java)
                .putExtra(EXTRA_DRAFT, draft)
                .putExtra(EXTRA_QUALITY, quality)
    }
}
