/*
 * Function object returning the activity_invalid_installed layout id, used as ScreenConfig's
 * layoutId.
 */
package com.example.slide.ui.invalidinstall

import com.slideshow.photomusic.videomaker.R

object InvalidLayoutProvider : () -> Int {
    override fun invoke(): Int {
        return R.layout.activity_invalid_installed
    }
}
