/*
 * Asks the SelectActivity held by the given adapter to refresh its selected images.
 */
package app.select.image

suspend fun swapsDragFinished(swapsAdapter: SwapAdapter) {
    val activity = swapsAdapter.activity
    activity.updateSelectedImages()
}
