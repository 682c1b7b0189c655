/*
 * Copies system network callbacks into NetworkState: each available or lost event sets the flag
 * and then notifies any registered listener.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

class ConnectivityListener : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        NetworkState.isConnected = true
        NetworkState.listener?.onNetworkStateChanged()
    }

    override fun onLost(network: Network) {
        NetworkState.isConnected = false
        NetworkState.listener?.onNetworkStateChanged()
    }
}
