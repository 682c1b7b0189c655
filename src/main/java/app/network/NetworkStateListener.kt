/*
 * Declares one no-argument callback, onNetworkStateChanged, for implementers to override.
 */
package app.network

interface NetworkStateListener {
    fun onNetworkStateChanged()
}
