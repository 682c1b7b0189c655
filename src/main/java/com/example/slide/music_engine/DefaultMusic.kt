/*
 * Serializable record for a built-in music item whose duration defaults to zero.
 */
package com.example.slide.music_engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class DefaultMusic(
    val id: Int,
    val nameRes: Int,
    val url: String,
    val duration: Int = 0,
) : Serializable
