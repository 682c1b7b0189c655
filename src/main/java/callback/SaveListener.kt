package callback

/**
 * What the video encoder reports while it writes a video: progress in percent (0..100, not
 * necessarily whole), then either success or failure.
 */
interface SaveListener {
    fun onProgress(f: Float)

    fun onSuccess(): Boolean?

    fun onFailure()
}
