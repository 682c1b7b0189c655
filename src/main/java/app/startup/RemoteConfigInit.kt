package app.startup

class RemoteConfigInit : (com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) -> Unit {
    /**
     * Only minimumFetchIntervalInSeconds is set; every other setting on config keeps its value.
     */
    override fun invoke(config: com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder) {
        // One hour, in seconds
        config.minimumFetchIntervalInSeconds = 3600L
    }
}
