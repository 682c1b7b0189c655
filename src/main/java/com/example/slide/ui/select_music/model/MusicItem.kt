/*
 * Holds one music entry's name, track count and art string, and is serializable.
 */
package com.example.slide.ui.select_music.model

import java.io.Serializable

class MusicItem(val name: String, val trackCount: Int, val art: String) : Serializable
