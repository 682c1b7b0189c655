package app.ads

object AdConfig {
    /** No ads during the first hour after the first open. */
    const val vipTrialDurationMs = 60 * 60 * 1000L
    /** Least time between two interstitial ads. */
    const val interstitialIntervalMs = 30 * 1000L
    /** Least time between two app-open ads. */
    const val appOpenIntervalMs = 30 * 1000L
}
