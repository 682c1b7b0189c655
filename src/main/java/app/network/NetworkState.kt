/*
 * Process-wide connection flag, false until the first callback, plus one optional listener.
 */
package app.network

object NetworkState {
    var isConnected = false
    var listener: NetworkStateListener? = null
}
