package app.acknowledge

import app.billing.AcknowledgeListener
import timber.log.Timber

/**
 * Listener for an acknowledgement started while restoring purchases: nothing waits for it, so it only logs.
 */
class AcknowledgeRequest : AcknowledgeListener {
    override fun onAcknowledged() {
        Timber.d("Purchase acknowledged")
    }
}
