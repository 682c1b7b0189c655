/*
 * Shows a blur sticker in the edit screen's SplashView. The first call blurs the activity's
 * current bitmap and sets it as the splash image. The shared blurAdded flag stops later calls from
 * blurring again. Each call loads the sticker's mask and frame bitmaps from assets on the calling
 * thread, then shows them centered from a Main-dispatcher coroutine. BlurStickerCoroutine wraps
 * that call as a suspend lambda.
 */
package com.example.slide.ui.edit_image

import androidx.activity.MiscUtils
import androidx.core.view.ViewCompat
import com.example.slide.ui.edit_image.Overlays.OverlayModel
import com.example.slide.ui.edit_image.framework.splash.SplashView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sticker.BlurStickerInfo
import app.filters.ImageUtils

internal fun EditImageActivity.runBlurSticker(blurSticker: OverlayModel) {
    if (!blurAdded) {
        blurAdded = true
        // The blur runs on the calling thread, and only setting the image is moved to Main.
        val blurredSourceBitmap = ImageUtils.blur(currentBitmap, 3f)
        CoroutineScope(Dispatchers.Main).launch {
            // If the blur returns null, the flag stays set, so later calls do not try the blur
            // again.
            if (blurredSourceBitmap != null) {
                binding.splashView.setImageBitmap(blurredSourceBitmap)
            }
        }
    }

    val blurstickerInfo = BlurStickerInfo(
        MiscUtils.loadBitmapFromAssets(this, blurSticker.maskPath),
        MiscUtils.loadBitmapFromAssets(this, blurSticker.framePath)
    )
    CoroutineScope(Dispatchers.Main).launch {
        val splashView: SplashView = this@runBlurSticker.binding.splashView
        // Show the sticker right away once laid out, otherwise after the next layout pass
        if (ViewCompat.isLaidOut(splashView)) {
            splashView.showSticker(blurstickerInfo, SplashView.CENTER)
        } else {
            splashView.post { splashView.showSticker(blurstickerInfo, SplashView.CENTER) }
        }
    }
}

/**
 * The blur tool's pick as a coroutine body: shows the picked shape over the blurred photo.
 */
class BlurStickerCoroutine(
    private val activity: EditImageActivity,
    private val blurSticker: OverlayModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.runBlurSticker(blurSticker)
    }
}
