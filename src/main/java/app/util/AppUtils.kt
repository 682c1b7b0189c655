package app.util

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.database.Cursor
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import androidx.activity.r
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import com.applovin.sdk.R
import com.bumptech.glide.manager.h_2
import com.google.android.gms.internal.measurement.f9_2
import com.google.android.gms.internal.measurement.g9_2
import com.google.android.gms.internal.measurement.ka_2
import com.google.android.gms.internal.play_billing.a2_2
import com.google.android.gms.internal.play_billing.z1_2
import k8.m2_2
import k8.y3_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.w_2
import kotlinx.coroutines.flow.internal.AbortFlowException
import rb.n_2
import java.io.Closeable
import java.io.File
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.Executor

/**
 * Shared helpers together with a stateless implementation of several callback interfaces.
 */
open class AppUtils : h_2, e5.a_2, j3.a_2, m2_2, n_2 {
    /**
     * Always reports no cached file, so every lookup for a key misses.
     */
    override fun c(key: f3.e_2): File? = null

    override fun b() {}

    override fun a(
        key: f3.e_2,
        value: h3.g,
    ) {}

    /**
     * Resets the shared matrix j to i, then undoes the current sticker's rotation about point p
     * before handing it to D.
     */
    override fun f(
        stickerView: g5.i_2,
        event: MotionEvent,
    ) {
        val value = stickerView.j
        value.set(stickerView.i)
        val degrees = -stickerView.getCurrentSticker().k()
        value.postRotate(degrees, stickerView.p.x, stickerView.p.y)
        stickerView.D.o(value)
    }

    override fun d(
        stickerView: g5.i_2,
        event: MotionEvent,
    ) {}

    override fun zza(): Any? {
        return ka_2.b.zza().e()
    }

    override fun h(
        stickerView: g5.i_2,
        event: MotionEvent,
    ) {}

    /**
     * A new sorted, thread-safe map is made on every call; none is shared.
     */
    override fun e(): Any = ConcurrentSkipListMap<Any, Any>()

    companion object {
        @JvmField
        val ELEVATION_ATTRS = intArrayOf(R.attr.elevation)

        @JvmField
        val measurementDefaults = f9_2()

        @JvmField
        val measurementConfig = g9_2()

        @JvmField
        val billingDefaults = z1_2()

        @JvmField
        val billingConfig = a2_2()

        @JvmField
        val coreDefaults = a0.e_2()

        @JvmField
        val BUBBLE_ATTRS =
            intArrayOf(
                com.slideshow.photomusic.videomaker.R.attr.bubbleColor,
                com.slideshow.photomusic.videomaker.R.attr.bubbleSize,
                com.slideshow.photomusic.videomaker.R.attr.bubbleTextColor,
                com.slideshow.photomusic.videomaker.R.attr.bubbleTextSize,
                com.slideshow.photomusic.videomaker.R.attr.handleColor,
                com.slideshow.photomusic.videomaker.R.attr.hideScrollbar,
                com.slideshow.photomusic.videomaker.R.attr.showBubble,
                com.slideshow.photomusic.videomaker.R.attr.showBubbleAlways,
                com.slideshow.photomusic.videomaker.R.attr.showTrack,
                com.slideshow.photomusic.videomaker.R.attr.trackColor,
            )

        @JvmField
        val UNDEFINED_SENTINEL = d8.i_2("UNDEFINED", 5)

        @JvmField
        val REUSABLE_CLAIMED_SENTINEL = d8.i_2("REUSABLE_CLAIMED", 5)

        // UTF-8 continuation bytes lie in -128..-65
        @JvmStatic
        fun isNotTrailingByte(b: Byte): Boolean = b > -65

        @JvmField
        val instance = AppUtils()

        // Unwraps to the dispatcher's own executor when it has one, so converting back and forth
        // does not stack wrappers.
        @JvmStatic
        fun asExecutor(dispatcher: ce.a0_2): Executor {
            if (dispatcher is ce.b1_2) {
                val executor = dispatcher.b0()
                if (executor != null) {
                    return executor
                }
            }
            return ce.q0_2(dispatcher)
        }

        // Reverses asExecutor: a q0_2 wrapper yields its original dispatcher instead of a new c1_2
        // wrapper.
        @JvmStatic
        fun asCoroutineDispatcher(executor: Executor): ce.a0_2 {
            val exec1 = executor as? ce.q0_2
            if (exec1 != null) {
                val disp = exec1.a
                if (disp != null) {
                    return disp
                }
            }
            return ce.c1_2(executor)
        }

        // Looks up the google_app_id string in the package named by appId, or by y3_2.a(context)
        // when appId is null or empty; null when the resource is absent.
        @JvmStatic
        fun getGoogleAppId(
            context: Context,
            appId: String?,
        ): String? {
            u7.l_2.h(context)
            val resources = context.resources
            val identifier =
                resources.getIdentifier(
                    "google_app_id",
                    "string",
                    if (TextUtils.isEmpty(appId)) y3_2.a(context) else appId,
                )
            try {
                // getIdentifier returns 0 when no such resource exists.
                if (identifier != 0) {
                    return resources.getString(identifier)
                }
            } catch (e: Resources.NotFoundException) {
                return null
            }
            return null
        }

        // Lock-free get-or-create: the caller whose compareAndSet wins installs and starts the
        // scope; the others loop and read the winner's scope.
        @JvmStatic
        fun getLifecycleScope(lifecycleOwner: androidx.lifecycle.t_2): LifecycleCoroutineScopeImpl {
            val lifecycle = lifecycleOwner.getLifecycle()
            val container = lifecycle.a

            var coroutineScope: LifecycleCoroutineScopeImpl? = null
            while (true) {
                coroutineScope = container.get() as LifecycleCoroutineScopeImpl?
                if (coroutineScope != null) break

                val context = com.google.android.gms.internal.ads.z_2.a().plus(he.m_2.a.b0())
                val newScope = LifecycleCoroutineScopeImpl(lifecycle, context)
                // Only the winner launches p_2, so it starts once even when callers race.
                if (container.compareAndSet(null, newScope)) {
                    val parameter = androidx.lifecycle.p_2(newScope, null)
                    ce.e_2.b(newScope, he.m_2.a.b0(), parameter, 2)
                    coroutineScope = newScope
                    break
                }
            }

            return coroutineScope as LifecycleCoroutineScopeImpl
        }

        // Resumes with the task's value, or with its failure as a failed result. With
        // undispatched, continuation must be an he.f_2 and its delegate runs on the calling thread
        // with the thread context values swapped in.
        @JvmStatic
        fun resumeWithDispatch(
            task: ce.p0_2<*>,
            continuation: md.d_2<Any?>,
            undispatched: Boolean,
        ) {
            val state = task.i()
            val failure = task.e(state)
            val result: Any? =
                if (failure != null) {
                    r.n(failure)
                } else {
                    task.f(state)
                }
            if (undispatched) {
                val dispatched = continuation as he.f_2<*>
                val delegate = dispatched.e
                val context = delegate.getContext()
                val oldValue = he.v_2.b(context, dispatched.g)
                val completion =
                    if (oldValue !== he.v_2.a_5) {
                        ce.y_2.c(delegate, context, oldValue)
                    } else {
                        null
                    }
                try {
                    dispatched.e.resumeWith(result)
                } finally {
                    // The saved thread context is restored even when resumeWith throws.
                    if (completion == null || completion.m0()) {
                        he.v_2.a(context, oldValue)
                    }
                }
            } else {
                continuation.resumeWith(result)
            }
        }

        @JvmStatic
        fun resumeCancellableWith(
            continuation: md.d_2<Any?>,
            value: Any?,
            onCancellation: ((Throwable) -> Unit)?,
        ) {
            if (continuation is he.f_2<*>) {
                val dispatched = continuation
                val failure = jd.f_2.a(value)
                val state: Any? =
                    if (failure == null) {
                        if (onCancellation != null) ce.v_2(value, onCancellation) else value
                    } else {
                        ce.u_2(failure, false)
                    }
                val delegate = dispatched.e
                val context = dispatched.getContext()
                val dispatcher = dispatched.d
                // When the dispatcher must dispatch, state and mode 1 are stored on dispatched
                // before handing it over.
                if (dispatcher.a0(context)) {
                    dispatched.f = state
                    dispatched.c = 1
                    dispatcher.Z(dispatched.getContext(), dispatched)
                } else {
                    val eventLoop = ce.a2_2.a()
                    // A use count of at least 1 shl 32 means an unconfined loop is running: queue the task
                    if (eventLoop.b >= 4294967296L) {
                        dispatched.f = state
                        dispatched.c = 1
                        var queue = eventLoop.d
                        // The queue is created on first use.
                        if (queue == null) {
                            queue = kd.d_2()
                            eventLoop.d = queue
                        }
                        queue.addLast(dispatched)
                    } else {
                        // c0(true) here and b0(true) in finally bracket this block, so the count
                        // is restored even on failure.
                        eventLoop.c0(true)
                        try {
                            var cancelled = false
                            val job = dispatched.getContext().get(ce.k1_2.b_2.a)
                            // An inactive job means cancellation: resume with its cause instead of
                            // the value.
                            if (job != null && !job.isActive) {
                                val cause = job.g()
                                dispatched.b(state, cause)
                                dispatched.resumeWith(r.n(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = dispatched.g
                                val delegateContext = delegate.getContext()
                                val oldValue = he.v_2.b(delegateContext, countOrElement)
                                val completion =
                                    if (oldValue !== he.v_2.a_5) {
                                        ce.y_2.c(delegate, delegateContext, oldValue)
                                    } else {
                                        null
                                    }
                                try {
                                    // The raw value is passed; state is only stored for the queued
                                    // and dispatched paths.
                                    delegate.resumeWith(value)
                                } finally {
                                    if (completion == null || completion.m0()) {
                                        he.v_2.a(delegateContext, oldValue)
                                    }
                                }
                            }
                            // Drains tasks queued while resuming before the loop is released.
                            while (eventLoop.e0()) {
                            }
                        } catch (e: Throwable) {
                            dispatched.g(e, null)
                        } finally {
                            eventLoop.b0(true)
                        }
                    }
                }
            } else {
                continuation.resumeWith(value)
            }
        }

        // Returns correctedROs at the first index where allROsMayBeBuggy equals buggyResult, null
        // matching null; entries beyond the shorter array are ignored. With "b", ["a","b"],
        // ["x","y"] the result is "y".
        @JvmStatic
        fun lookupMapped(
            buggyResult: String?,
            allROsMayBeBuggy: Array<String>,
            correctedROs: Array<String>,
        ): String? {
            val len = Math.min(allROsMayBeBuggy.size, correctedROs.size)
            for (idx in 0 until len) {
                val ro = allROsMayBeBuggy[idx]
                if (buggyResult == null && ro == null || buggyResult != null && buggyResult == ro) {
                    return correctedROs[idx]
                }
            }
            return null
        }

        // Unwraps ContextWrapper layers until an Application is found; throws
        // IllegalStateException if the chain ends first.
        @JvmStatic
        fun getApplication(context: Context): Application {
            if (context is Application) {
                return context
            }

            var current: Context? = context
            while (current is ContextWrapper) {
                val nextContext = current.baseContext
                if (nextContext is Application) {
                    return nextContext
                }
                current = nextContext
            }

            throw java.lang.IllegalStateException(
                "Could not find an Application in the given context: " + context,
            )
        }

        // Case-sensitive: only exactly "GET" and "HEAD" are refused a body, so "get" is allowed.
        @JvmStatic
        fun allowsRequestBody(method: String): Boolean = !method.equals("GET") && !method.equals("HEAD")

        @JvmStatic
        fun getColumnIndexOrThrow(
            cursor: Cursor,
            name: String,
        ): Int {
            // Tries the plain name first, then the backtick-quoted name.
            var columnIndex = cursor.getColumnIndex(name)
            if (columnIndex >= 0) return columnIndex

            columnIndex = cursor.getColumnIndex("`$name`")
            if (columnIndex >= 0) return columnIndex

            // Older SQLite versions may report columns prefixed with their table name
            if (Build.VERSION.SDK_INT <= 25) {
                var targetIndex = -1
                if (name.isNotEmpty()) {
                    val columnNames = cursor.columnNames
                    val dottedName = ".$name"
                    val dottedQuotedName = ".$name`"

                    for (columnName in columnNames) {
                        // targetIndex tracks the position of columnName, starting at 0.
                        targetIndex = targetIndex + 1
                        // The length check leaves room for the dot and at least one prefix
                        // character.
                        if (columnName.length >= name.length + 2 &&
                            (
                                ae.h_2.t(columnName, dottedName) ||
                                    (
                                        columnName[0] == '`' &&
                                            ae.h_2.t(columnName, dottedQuotedName)
                                    )
                            )
                        ) {
                            return targetIndex
                        }
                    }
                }
            }

            // Column names are gathered only for the error text; a failure here is logged, not
            // thrown.
            val colNames =
                try {
                    val columnNames = cursor.columnNames
                    kd.e_2.t(columnNames)
                } catch (e: Exception) {
                    Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                    "unknown"
                }

            throw IllegalArgumentException(
                cc.f_2.j("column '", name, "' does not exist. Available columns: ", colNames),
            )
        }

        /**
         * Collects [flow] into [collector]; returns an upstream failure instead of throwing it,
         * while failures of the collector itself and cancellation are rethrown.
         */
        @JvmStatic
        suspend fun <T> collectOrRethrow(
            flow: fe.d_2<T>,
            collector: fe.e_2<T>,
        ): Throwable? {
            // Records a failure thrown by the downstream collector
            val fromDownstream = w_2<Throwable>()
            try {
                flow.collect(fe.m_2(collector, fromDownstream))
            } catch (e: Throwable) {
                // An error the collector itself threw is rethrown unchanged.
                val downstreamError = fromDownstream.a
                if (downstreamError != null && downstreamError == e) {
                    throw e
                }
                // Cancellation of this coroutine is rethrown as it is.
                val job = coroutineContext.get(ce.k1_2.b_2.a)
                if (job != null && job.isCancelled) {
                    val cancellation = job.g()
                    if (cancellation != null && cancellation == e) {
                        throw e
                    }
                }
                // Only an upstream failure is returned.
                if (downstreamError == null) {
                    return e
                }
                // When both sides failed, a cancellation is attached to the downstream error;
                // otherwise the downstream error is attached to e.
                if (e is CancellationException) {
                    addSuppressedSafely(downstreamError, e)
                    throw downstreamError
                }
                addSuppressedSafely(e, downstreamError)
                throw e
            }
            return null
        }

        @JvmStatic
        suspend fun <T> firstOrThrow(flow: fe.k_2<T>): Any? {
            // r.a marks "nothing received", so a null first element is told apart from an empty
            // flow.
            val nullSentinel = r.a
            val ref = w_2<Any?>()
            ref.a = nullSentinel
            val collector = fe.s_2(ref)

            try {
                flow.collect(collector)
            } catch (e: AbortFlowException) {
                // Only the abort raised by this collector ends the collection quietly
                if (e.a !== collector) {
                    throw e
                }
            }

            if (ref.a === nullSentinel) {
                throw NoSuchElementException("Expected at least one element")
            }

            return ref.a
        }

        @JvmStatic
        fun addSuppressedSafely(
            cause: Throwable,
            extra: Throwable,
        ) {
            // A throwable is never attached to itself.
            if (cause !== extra) {
                pd.b_2.a.a(cause, extra)
            }
        }

        @JvmStatic
        fun closeSafely(
            closeable: Closeable?,
            error: Throwable?,
        ) {
            // Without a prior error a close failure propagates; with one, it is attached to error
            // instead.
            closeable?.let { resource ->
                if (error == null) {
                    resource.close()
                } else {
                    try {
                        resource.close()
                    } catch (e: Throwable) {
                        addSuppressedSafely(error, e)
                    }
                }
            }
        }

        @JvmStatic
        fun launchFlow(
            flow: fe.d_2<*>,
            coroutineScope: ce.e0_2,
        ) {
            // Collection of flow runs as a new coroutine in coroutineScope.
            ce.e_2.b(coroutineScope, null, fe.g(flow, null), 3)
        }
    }
}
