package com.example.slide.ui.select_music.model

import java.io.Serializable

/**
 * An audio file shown by path rather than from the media store: url is its path, or a web address
 * when isRemote.
 */
class AudioFile(val url: String, val name: String, val isRemote: Boolean = false) : Serializable
