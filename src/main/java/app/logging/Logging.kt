package app.logging

import timber.log.Timber

/**
 * The app's log, written through Timber (planted in MyApplication).
 */
object Logging {
    fun logging(message: String) = Timber.d(message)

    fun log(message: String) = Timber.d(message)

    fun log(throwable: Throwable) = Timber.e(throwable)

    fun logError(throwable: Throwable) = Timber.e(throwable)
}
