package app.startup

class RemoteConfigInit : (mb.f_2.a_2) -> Unit {
    /**
     * Only field b is set; every other setting on config keeps its value.
     */
    override fun invoke(config: mb.f_2.a_2) {
        // One hour, in seconds
        config.b = 3600L
    }
}
