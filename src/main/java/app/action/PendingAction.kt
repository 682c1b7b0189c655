package app.action

/**
 * Something held back until an interstitial ad has had its turn (see InterstitialAdManager).
 */
interface PendingAction {
    fun perform()
}
