/*
 * Gathers unrelated static helpers behind a class that also acts as a FlagSource and an
 * InstanceFactory. The companion holds attribute id arrays, continuation helpers that choose or
 * unwrap a Resumable, and Room helpers that cache dispatchers in a database's extras map and drop
 * prefixed triggers. It also checks values against the SegmentSymbols.CLOSED sentinel and provides
 * an append that grows a single value into a list. The other helpers pass values through a shared
 * resolver to run a named call, keep callback outcomes by index and fold in either direction, and
 * one escapes u_2 bytes into text. The only state kept between calls is the extras map in which
 * each dispatcher is cached.
 */
package support

import android.database.Cursor
import app.util.AppUtils
import com.google.android.gms.internal.ads.ju
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.h_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.j_2
import com.google.android.gms.internal.measurement.ka_2
import com.google.android.gms.internal.measurement.l_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p4_2
import com.google.android.gms.internal.measurement.p_2
import com.google.android.gms.internal.measurement.t_2
import com.google.android.gms.internal.play_billing.u_2
import com.unity3d.ads.R
import continuation.CreatableBlock
import continuation.InterceptableBlock
import coroutine.EmptyTaskContext
import coroutine.Resumable
import dispatch.TaskDispatcher
import factory.InstanceFactory
import factory.SortedLinkedMap
import flags.FlagCatalog
import flags.FlagSource
import function.Block2
import java.util.Arrays
import room.RoomBase
import room.SqlQuery
import segment.ChainSegment
import sqlite.SqlDatabase
import starter.ContextStarter
import starter.PlainStarter
import symbols.SegmentSymbols

class MiscUtils : FlagSource, InstanceFactory {
    constructor()

    constructor(primaryText: String?, secondaryText: String?, icon: String, banner: String)

    /**
     * Each call returns a new empty map, so no two callers share an instance.
     */
    override fun create(): Any {
        return SortedLinkedMap<Any, Any>()
    }

    override fun read(): Any? {
        // touches the flag catalog before the value is read
        val catalog = FlagCatalog.all
        return ka_2.b.zza().zzn()
    }

    companion object {
        /**
         * Framework android.R.attr ids are listed ahead of the library's R.attr ids of the same
         * names.
         */
        @JvmField
        val COLOR_ATTRS = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            android.R.attr.lStar,
            R.attr.alpha,
            R.attr.lStar
        )

        @JvmField
        val FONT_PROVIDER_ATTRS = intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            R.attr.fontProviderSystemFontFamily
        )

        @JvmField
        val FONT_ATTRS = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font,
            R.attr.fontStyle,
            R.attr.fontVariationSettings,
            R.attr.fontWeight,
            R.attr.ttcIndex
        )

        @JvmField
        val GRADIENT_ATTRS = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        )

        /**
         * Holds two framework attributes, color and offset, in that order.
         */
        @JvmField
        val COLOR_OFFSET_ATTRS = intArrayOf(android.R.attr.color, android.R.attr.offset)

        /**
         * This shared instance is built with the no-argument constructor.
         */
        @JvmField
        val INSTANCE = MiscUtils()

        @JvmStatic
        fun createUnintercepted(receiver: Any?, completion: Resumable<Any?>, block: Block2): Resumable<Any?> {
            // A block that implements CreatableBlock builds its own continuation. Otherwise the
            // wrapper depends on the completion's context: PlainStarter when that context is the
            // EmptyTaskContext object itself (an identity check), or ContextStarter carrying that
            // context.
            return if (block is CreatableBlock) {
                block.create(receiver, completion)
            } else {
                val context = completion.context
                if (context === EmptyTaskContext) {
                    PlainStarter(receiver, completion, block)
                } else {
                    ContextStarter(completion, context, block, receiver)
                }
            }
        }

        @JvmStatic
        fun dropFtsSyncTriggers(db: SqlDatabase) {
            // Names are gathered into a list first, and use closes the cursor even on failure, so
            // no DROP statement runs while the sqlite_master query is still open.
            val triggers = buildList<String> {
                db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                    while (cursor.moveToNext()) {
                        add(cursor.getString(0))
                    }
                }
            }
            for (triggerName in triggers) {
                // Only names with this prefix are dropped. A trigger named
                // room_fts_content_sync_x_UPDATE is removed, and any other trigger stays.
                if (triggerName.startsWith("room_fts_content_sync_")) {
                    db.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
            }
        }

        @JvmStatic
        fun queryDispatcher(database: RoomBase): TaskDispatcher {
            // The dispatcher is created on first use and stored under "QueryDispatcher", so later
            // calls on the same database return the same object.
            val extras = database.extras
            var dispatcher = extras["QueryDispatcher"]
            if (dispatcher == null) {
                dispatcher = AppUtils.asCoroutineDispatcher(database.internalQueryExecutor)
                extras["QueryDispatcher"] = dispatcher
            }
            return dispatcher as TaskDispatcher
        }

        @JvmStatic
        fun segmentOf(value: Any?): ChainSegment {
            // Only the exact sentinel object is rejected here, and any value that is not a
            // ChainSegment, null included, fails at the cast below.
            if (value === SegmentSymbols.CLOSED) {
                throw IllegalStateException("Does not contain segment")
            }
            return value as ChainSegment
        }

        @JvmStatic
        fun transactionDispatcher(database: RoomBase): TaskDispatcher {
            // This follows the same pattern as queryDispatcher but uses its own key and the
            // transaction executor, so the two dispatchers stay separate.
            val extras = database.extras
            var dispatcher = extras["TransactionDispatcher"]
            if (dispatcher == null) {
                dispatcher = AppUtils.asCoroutineDispatcher(database.internalTransactionExecutor)
                extras["TransactionDispatcher"] = dispatcher
            }
            return dispatcher as TaskDispatcher
        }

        @JvmStatic
        fun intercepted(continuation: Resumable<Any?>): Resumable<Any?> {
            // If the value is not an InterceptableBlock, or intercepted() returns null, the
            // continuation passed in is returned unchanged.
            val block = continuation as? InterceptableBlock
            if (block != null) {
                val interceptedContinuation = block.intercepted()
                if (interceptedContinuation != null) {
                    return interceptedContinuation
                }
            }
            return continuation
        }

        @JvmStatic
        fun isClosed(value: Any?): Boolean {
            // The test is by identity, so only the SegmentSymbols.CLOSED object itself counts.
            return value === SegmentSymbols.CLOSED
        }

        // keeps a single element as is and switches to a list once a second one is added
        @JvmStatic
        fun appendInline(current: Any?, element: Any?): Any? {
            // Trace: null plus a gives a, a plus b gives a new list [a, b], and [a, b] plus c adds
            // c to that same list. A first element that is itself an ArrayList is treated as the
            // list from then on.
            var result = current
            if (result == null) {
                result = element
            } else if (result is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST")
                (result as ArrayList<Any?>).add(element)
            } else {
                val list = ArrayList<Any?>(4)
                list.add(result)
                list.add(element)
                result = list
            }
            return result
        }

        @JvmStatic
        fun runQuery(db: RoomBase, sqLiteQuery: SqlQuery): Cursor {
            return db.query(sqLiteQuery, null)
        }

        @JvmStatic
        fun callFunction(
            target: l_2,
            call: t_2,
            resolver: ju,
            list: ArrayList<p_2>
        ): p_2 {
            // The target's own member is checked first, so a member named hasOwnProperty takes
            // precedence over the built-in case below.
            val functionName = call.a
            return if (target.zzt(functionName)) {
                val function = target.g(functionName)
                // A member that exists but is not a j_2 throws "is not a function". A name that
                // neither the target nor the hasOwnProperty case knows throws "Object has no
                // function", for example "Object has no function foo".
                if (function is j_2) {
                    return function.a(resolver, list)
                }
                throw IllegalArgumentException(String.format("%s is not a function", functionName))
            } else if ("hasOwnProperty" == functionName) {
                p4_2.h(
                    1,
                    list,
                    "hasOwnProperty"
                )
                // The first argument is resolved, converted with zzi, and looked up on the target.
                // The result is F0 when it is found and G0 otherwise.
                if (target.zzt(resolver.b(list[0]).zzi())) p_2.F0 else p_2.G0
            } else {
                throw IllegalArgumentException(String.format("Object has no function %s", functionName))
            }
        }

        @JvmStatic
        fun escapeBytes(bytes: u_2): String {
            // Each input value yields at least one character, so the builder starts with room for
            // d() characters.
            val builder = StringBuilder(bytes.d())
            var index = 0
            while (index < bytes.d()) {
                val value = bytes.b(index).toInt()
                when (value) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> {
                        // Printable ASCII from 32 to 126 is copied as is, and the quote,
                        // apostrophe and backslash cases above are handled before this point.
                        if (value >= 32 && value <= 126) {
                            builder.append(value.toChar())
                        } else {
                            // octal escape
                            builder.append('\\')
                            // The three digits take bits 6-7, 3-5 and 0-2, so 200 becomes \310
                            // (3*64 + 1*8 + 0). The masks keep every digit in 0 to 7, so a
                            // negative value still gives three digits, for example -1 gives \377.
                            builder.append(((value ushr 6 and 3) + 48).toChar())
                            builder.append(((value ushr 3 and 7) + 48).toChar())
                            builder.append(((value and 7) + 48).toChar())
                        }
                    }
                }
                index++
            }
            return builder.toString()
        }

        @JvmStatic
        fun requireProvided(value: Any?) {
            // A non-null value passes silently.
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun collectMatches(
            source: f_2,
            resolver: ju,
            callback: o_2,
            stopValue: Boolean?,
            keepValue: Boolean?
        ): f_2 {
            val result = f_2()
            // The indices come from source.k() and are cast to Int, and any index for which
            // source.o(index) is false is skipped without calling the callback.
            val iterator = source.k()
            while (iterator.hasNext()) {
                val index = iterator.next() as Int
                if (source.o(index)) {
                    // The callback receives the element, its index as an i_2 number, and the whole
                    // source.
                    val outcome = callback.a(
                        resolver,
                        Arrays.asList<p_2>(source.i(index), i_2(index.toDouble()), source)
                    )
                    // On a stop match the result built so far is returned and the current outcome
                    // is left out. With stopValue false, for example, the first outcome whose
                    // zzg() is false ends the scan.
                    if (outcome.zzg() == stopValue) {
                        return result
                    }
                    if (keepValue != null && outcome.zzg() != keepValue) {
                        continue
                    }
                    // The callback's outcome, not the source element, is stored at the element's
                    // original index.
                    result.n(index, outcome)
                }
            }
            return result
        }

        @JvmStatic
        fun reduce(source: f_2, resolver: ju, args: ArrayList<p_2>, fromStart: Boolean): p_2? {
            p4_2.i(1, args, "reduce")
            p4_2.j(2, args, "reduce")
            // The callback comes from args[0] after the p4_2 calls and must resolve to a j_2.
            val callback = resolver.b(args[0])
            if (callback !is j_2) {
                throw IllegalArgumentException("Callback should be a method")
            }
            var accumulator: p_2?
            if (args.size == 2) {
                accumulator = resolver.b(args[1])
                if (accumulator is h_2) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                if (source.d() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                accumulator = null
            }
            val length = source.d()
            // fromStart walks from 0 up to length-1, and otherwise from length-1 down to 0.
            var index = if (fromStart) 0 else length - 1
            val end = if (fromStart) length - 1 else 0
            val step = if (fromStart) 1 else -1
            // When the start element is used as the seed, the loop begins one step past it. With
            // length 3, fromStart and no initial value, the seed is element 0 and the callback
            // runs at indices 1 and 2.
            if (accumulator == null) {
                accumulator = source.i(index)
                index += step
            }
            // Multiplying by step makes one condition serve both directions. Going up with end 2,
            // index 3 gives -1 and stops, and going down with end 0, index -1 gives (0+1)*-1 = -1
            // and stops.
            while ((end - index) * step >= 0) {
                if (source.o(index)) {
                    // Each call receives the accumulator, the element, its index and the source,
                    // and its result becomes the next accumulator. An h_2 result aborts the fold.
                    accumulator = callback.a(
                        resolver,
                        Arrays.asList<p_2>(accumulator, source.i(index), i_2(index.toDouble()), source)
                    )
                    if (accumulator is h_2) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                index += step
            }
            return accumulator
        }
    }
}
