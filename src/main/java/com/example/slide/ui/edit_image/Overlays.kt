package com.example.slide.ui.edit_image

import com.slideshow.photomusic.videomaker.R

/**
 * The shapes of the blur tool. OverlayModel is also the item of the filter list
 * (app.filters.ImageUtils.filters), where only config is set.
 */
object Overlays {

    /**
     * iconRes: the shape's button; maskPath and framePath: asset paths of the shape's mask and
     * frame (BlurStickerInfo); config: a CGE filter config; labelRes: the word on the shape's button.
     */
    data class OverlayModel(
        val iconRes: Int = 0,
        val maskPath: String = "",
        val framePath: String = "",
        val config: String = "",
        val labelRes: Int = 0,
    )

    val filterItems: List<OverlayModel> = listOf(
        OverlayModel(R.drawable.ic_blur_circle, "blur/circle_mask.png", "blur/circle_frame.png", labelRes = R.string.blur_circle),
        OverlayModel(R.drawable.ic_blur_square, "blur/square_mask.png", "blur/square_frame.png", labelRes = R.string.blur_square),
        OverlayModel(R.drawable.ic_blur_wide, "blur/wide_mask.png", "blur/wide_frame.png", labelRes = R.string.blur_wide),
    )
}
