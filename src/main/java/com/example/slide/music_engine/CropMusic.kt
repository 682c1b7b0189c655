/*
 * Holds either a default music entry or a selected track, exposing one duration for both.
 */
package com.example.slide.music_engine

import androidx.annotation.Keep
import com.example.slide.ui.select_music.model.Track
import java.io.Serializable

@Keep
class CropMusic(
    val defaultMusic: DefaultMusic? = null,
    val track: Track? = null,
): Serializable {
    /**
     * If defaultMusic is null, track must be non-null, or the !! throws.
     */
    val duration get() = defaultMusic?.duration ?: track!!.duration

    override fun toString(): String {
        return "CropMusic(defaultMusic=$defaultMusic, track=$track)"
    }

}
