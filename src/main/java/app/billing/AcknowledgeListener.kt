package app.billing

/** Told when Play has acknowledged a purchase. */
interface AcknowledgeListener {
    fun onAcknowledged()
}
