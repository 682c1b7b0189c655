/*
 * Function object returning the activity_my_studio layout id, used as ScreenConfig's layoutId.
 */
package com.example.slide.ui.my_studio

import com.slideshow.photomusic.videomaker.R

object MyStudioLayoutProvider : () -> Int {
    override fun invoke(): Int {
        return R.layout.activity_my_studio
    }
}
