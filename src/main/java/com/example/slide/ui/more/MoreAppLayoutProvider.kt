/*
 * Function object returning the activity_more_app layout id, used as ScreenConfig's layoutId.
 */
package com.example.slide.ui.more

import com.slideshow.photomusic.videomaker.R

object MoreAppLayoutProvider : () -> Int {
    override fun invoke(): Int {
        return R.layout.activity_more_app
    }
}
