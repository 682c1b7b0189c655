/*
 * Wraps the platform measurement service behind suspend functions. Each override suspends the
 * caller with suspendCancellableCoroutine, passes the continuation through r.j as the manager's
 * callback argument, and resumes when the manager reports back. Runnable::run is used as the
 * executor, so the callback body runs directly on whichever thread the manager calls it from.
 */
package app.measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.activity.r
import kotlinx.coroutines.suspendCancellableCoroutine

/** A class to wrap over Privacy Sandbox Measurement APIs. */
abstract class MeasurementApi {

    /** Returns the status of the Measurement API. */
    abstract suspend fun getMeasurementApiStatus(): Int

    /** Registers an attribution source. */
    abstract suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)

    /** Registers an attribution trigger. */
    abstract suspend fun registerTrigger(trigger: Uri)

    /** Implementation of [MeasurementApi] backed by the platform [MeasurementManager]. */

    @SuppressLint("NewApi", "ClassVerificationFailure")
    class PlatformMeasurementApi(context: Context) : MeasurementApi() {

        // The type is declared non-null, so a null result from getSystemService fails here, when
        // the wrapper is built, rather than at a later call.
        val manager: MeasurementManager = context
            .getSystemService(MeasurementManager::class.java)

        // The Int that the manager delivers through the callback becomes the return value of this
        // call.
        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine {
            manager.getMeasurementApiStatus(Runnable::run, r.j(it))
        }

        override suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?) {
            // Typed as Any because the delivered value is discarded; the function returns only
            // after the manager's callback resumes the coroutine.
            suspendCancellableCoroutine<Any> {
                manager.registerSource(
                        attributionSource, inputEvent, Runnable::run, r.j(it)
                    )
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> {
                // Follows the same pattern as registerSource and suspends until the manager
                // answers for the trigger URI.
                manager.registerTrigger(trigger, Runnable::run, r.j(it))
            }
        }

        suspend fun deleteRegistrations(deletionRequest: MeasurementDeletionRequest): Unit =
                suspendCancellableCoroutine {
                    DeletionRequest.Builder()
                    throw NullPointerException()
                }

        suspend fun registerWebSource(registrationRequest: WebSourceRequest): Unit =
            suspendCancellableCoroutine {
            throw NullPointerException()
        }

        suspend fun registerWebTrigger(webTriggerRegistrationRequest: WebTriggerRequest): Unit =
            suspendCancellableCoroutine {
                throw NullPointerException()
            }
    }
}
