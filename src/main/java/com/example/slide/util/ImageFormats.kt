package com.example.slide.util

/**
 * File extensions (without the dot, lower case) of the images the picker lists.
 */
object ImageFormats {
    val extensions = setOf("jpg", "jpeg", "png", "webp", "bmp")
}
