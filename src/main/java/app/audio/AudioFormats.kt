package app.audio

/**
 * Entries include the leading dot and are all lowercase.
 */
object AudioFormats {
    // File extensions treated as audio files
    @JvmField
    val supportedExtensions: ArrayList<String> =
        arrayListOf(".mp3", ".wma", ".wav", ".mid", ".ogg", ".m4a", ".flac", ".midi", ".aac")
}
