package com.example.slide.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A device image as picked for a video. The property names are the JSON keys of a draft's
 * `images` column (id, albumId, albumName, url, name, countNumber, uniqueId).
 *
 * countNumber is how many times the image is in the current selection; uniqueId tells apart
 * several picks of the same image. A null album name or file name is kept as "" so the stored
 * JSON always has every key (Gson leaves nulls out, and the reader needs each key).
 */
@Keep
class Image(
    val id: Long,
    val albumId: String,
    albumName: String?,
    var url: String,
    name: String?,
    countNumber: Int = 0,
    val uniqueId: Float = 0f,
) : Serializable {

    val albumName: String? = albumName ?: ""

    val name: String? = name ?: ""

    var countNumber: Int = countNumber
        private set

    val isSelected: Boolean
        get() = countNumber > 0

    fun increaseSelectCount() {
        countNumber++
    }

    fun resetCount() {
        countNumber = 0
    }
}
