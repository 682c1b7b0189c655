package androidx.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.t_2
import anim.AnimationItem
import cardshape.CardHost
import cardshape.RoundedDrawable
import cardshape.ShadowMath
import channel.BlockingSend
import channel.OfferResult
import channel.SendPort
import collections.SetDraft
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.example.slide.framework.texttovideo.TextListToVideoView
import com.example.slide.ui.edit_image.EditImageActivity
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.internal.measurement.ka_2
import com.slideshow.photomusic.videomaker.R
import com.unity3d.ads.core.data.datasource.VolumeSettingsChange
import coroutine.Blocking
import coroutine.PendingResume
import coroutine.Task
import drawing.CanvasTouchListener
import drawing.StickerCanvas
import errors.ErrorUtils
import factory.InstanceFactory
import flags.FlagSupplier
import flow.Collector
import holder.ResumeHolder
import marker.Token
import outcome.Outcome
import texticon.StickerTouchListener
import java.io.InputStream
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class r : StickerTouchListener, com.bumptech.glide.manager.h_2, FlagSupplier, InstanceFactory, CanvasTouchListener {

    constructor()

    constructor(variant: Int)

    companion object {
        @JvmField
        val a = Token("NULL", 5)

        @JvmField
        val b = Token("CONDITION_FALSE", 5)

        @JvmField
        val c = intArrayOf(
            R.attr.rsb_gravity, R.attr.rsb_indicator_arrow_size, R.attr.rsb_indicator_background_color,
            R.attr.rsb_indicator_drawable, R.attr.rsb_indicator_height, R.attr.rsb_indicator_margin,
            R.attr.rsb_indicator_padding_bottom, R.attr.rsb_indicator_padding_left, R.attr.rsb_indicator_padding_right,
            R.attr.rsb_indicator_padding_top, R.attr.rsb_indicator_radius, R.attr.rsb_indicator_show_mode,
            R.attr.rsb_indicator_text_color, R.attr.rsb_indicator_text_size, R.attr.rsb_indicator_width,
            R.attr.rsb_max, R.attr.rsb_min, R.attr.rsb_min_interval, R.attr.rsb_mode,
            R.attr.rsb_progress_color, R.attr.rsb_progress_default_color, R.attr.rsb_progress_drawable,
            R.attr.rsb_progress_drawable_default, R.attr.rsb_progress_height, R.attr.rsb_progress_radius,
            R.attr.rsb_step_auto_bonding, R.attr.rsb_step_color, R.attr.rsb_step_drawable,
            R.attr.rsb_step_height, R.attr.rsb_step_radius, R.attr.rsb_step_width, R.attr.rsb_steps,
            R.attr.rsb_thumb_drawable, R.attr.rsb_thumb_height, R.attr.rsb_thumb_inactivated_drawable,
            R.attr.rsb_thumb_scale_ratio, R.attr.rsb_thumb_width, R.attr.rsb_tick_mark_gravity,
            R.attr.rsb_tick_mark_in_range_text_color, R.attr.rsb_tick_mark_layout_gravity,
            R.attr.rsb_tick_mark_mode, R.attr.rsb_tick_mark_number, R.attr.rsb_tick_mark_text_array,
            R.attr.rsb_tick_mark_text_color, R.attr.rsb_tick_mark_text_margin,
            R.attr.rsb_tick_mark_text_selected_color, R.attr.rsb_tick_mark_text_size
        )

        @JvmField
        val d = r()

        // Offers the change without waiting; if that fails, sends it while blocking the caller.
        @JvmStatic
        fun A(port: SendPort, change: VolumeSettingsChange) {
            val offered = port.offer(change)
            if (offered is OfferResult.Failed) {
                Blocking.run(EmptyCoroutineContext, BlockingSend(port, change, null))
            }
        }

        @JvmStatic
        fun B(): Boolean {
            // True only on the main thread; a thread without a looper gets null and so false.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        suspend fun i(
            collector: Collector,
            action: suspend (Collector, Throwable?) -> Unit,
            cause: Throwable?
        ) {
            try {
                action(collector, cause)
            } catch (e: Throwable) {
                // The original cause is kept as suppressed on the new failure, except when there
                // is none or the action rethrew the same object, which cannot suppress itself.
                if (cause != null && cause !== e) {
                    ErrorUtils.addSuppressed(e, cause)
                }
                throw e
            }
        }

        @JvmStatic
        fun j(pending: PendingResume): ResumeHolder<Any?> {
            return ResumeHolder<Any?>(pending)
        }

        @JvmStatic
        fun k(draft: SetDraft): SetDraft {
            val backing = draft.backing
            // checkMutable runs before the flag is set, so freezing happens only from a state it
            // accepts.
            backing.checkMutable()
            backing.readOnly = true
            return draft
        }

        @JvmStatic
        fun l(context: CoroutineContext, cause: CancellationException?) {
            // With no Task in the context there is nothing to cancel.
            val task = context.get(Task.Key.instance)
            if (task != null) task.cancel(cause)
        }

        @JvmStatic
        fun m(i: Int, min: Int, max: Int): Int {
            // Clamps i into [min, max]: m(12, 0, 10) is 10 and m(-3, 0, 10) is 0. min is tested
            // first, so if min > max a value below min returns min.
            return if (i < min) min else if (i > max) max else i
        }

        @JvmStatic
        fun n(exception: Throwable): Outcome.Failure {
            return Outcome.Failure(exception)
        }

        @JvmStatic
        fun o(vararg animators: AnimationItem): Boolean {
            for (animator in animators) {
                if (animator.isRunning()) {
                    return true
                }
            }
            return false
        }

        // Replaces each "%s" in order; arguments left over are appended in brackets.
        @JvmStatic
        fun p(s1: String, vararg os1: Any?): String {
            @Suppress("UNCHECKED_CAST")
            val args = os1 as Array<Any?>
            // The vararg array is overwritten in place with each argument's string form.
            for (i2 in args.indices) {
                val obj = args[i2]
                var text: Any?
                if (obj == null) {
                    text = "null"
                } else {
                    // A throwing toString does not stop the formatting; the argument becomes
                    // "<Class@hexhash threw ExceptionName>" and a warning is logged.
                    try {
                        text = obj.toString()
                    } catch (e: Exception) {
                        val str = obj.javaClass.name
                        val str2 = Integer.toHexString(System.identityHashCode(obj))
                        val objectToString = StringBuilder(str2.length + str.length + 1)
                            .append(str).append('@').append(str2).toString()
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        val exceptionName = e.javaClass.name
                        // Adding 9 covers "<" (1), " threw " (7) and ">" (1).
                        text = StringBuilder(exceptionName.length + objectToString.length + 9)
                            .append("<").append(objectToString).append(" threw ").append(exceptionName).append(">")
                            .toString()
                    }
                }
                args[i2] = text
            }

            // Starts with room for about 16 characters per argument; the builder grows if needed.
            val stringBuilder = StringBuilder(args.size * 16 + s1.length)
            var i = 0
            var templateStart = 0
            // Stops when the arguments run out or no "%s" remains: p("a %s b %s", 1) gives "a 1 b
            // %s", and p("x %s", 1, 2, 3) gives "x 1 [2, 3]".
            while (i < args.size) {
                val placeholderStart = s1.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                stringBuilder.append(s1, templateStart, placeholderStart)
                stringBuilder.append(args[i])
                // Skips the two characters of "%s".
                templateStart = placeholderStart + 2
                i++
            }
            stringBuilder.append(s1, templateStart, s1.length)
            if (i < args.size) {
                stringBuilder.append(" [")
                stringBuilder.append(args[i])
                for (i4 in i + 1 until args.size) {
                    stringBuilder.append(", ")
                    stringBuilder.append(args[i4])
                }
                stringBuilder.append(']')
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun q(context: EditImageActivity?, fileName: String?): Bitmap? {
            var inputStream: InputStream? = null
            var bitmap: Bitmap? = null

            // A null activity or name returns null without opening assets.
            if (context == null || fileName == null) {
                return bitmap
            }
            try {
                val assets = context.getAssets()
                inputStream = assets.open(fileName)
                // Any failure, such as a missing asset, leaves bitmap null; decodeStream also
                // returns null for data it cannot decode.
                bitmap = BitmapFactory.decodeStream(inputStream)
            } catch (e: Exception) {
            } finally {
                // The stream is closed on every path, and a failure to close is ignored so it
                // cannot replace the result.
                if (inputStream != null) {
                    try {
                        inputStream.close()
                    } catch (ignored: Exception) {
                    }
                }

            }

            return bitmap
        }

        @JvmStatic
        fun r(frame: Continuation<*>) {
        }

        @JvmStatic
        fun s(f: Float): Int {
            // Math.round(NaN) would quietly give 0, so NaN is rejected; values beyond the Int
            // range clamp to Int.MIN_VALUE or Int.MAX_VALUE.
            if (f.isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
            return Math.round(f)
        }

        @JvmStatic
        fun t(f: Runnable) {
            // Even with zero delay the runnable runs later on the main loop and never inline, even
            // when called from the main thread.
            Handler(Looper.getMainLooper()).postDelayed(f, 0)
        }

        @JvmStatic
        fun u(view: View, owner: t_2?) {
            // Stores owner as a view tag under that id; passing null clears it.
            view.setTag(com.unity3d.ads.R.id_2.view_tree_lifecycle_owner, owner)
        }

        @JvmStatic
        fun w(pagRequest: PAGRequest, adm: String?, config: MediationAdConfiguration) {
            // The watermark is added only when both adm and the watermark are non-empty.
            if (TextUtils.isEmpty(adm)) {
                return
            }
            val watermark = config.getWatermark()
            if (TextUtils.isEmpty(watermark)) {
                return
            }
            // An existing extra-info map is modified in place; a new one is made when absent, and
            // either way it is set back.
            var extraInfo: MutableMap<String, Any?>? = pagRequest.getExtraInfo()
            if (extraInfo == null) {
                extraInfo = HashMap<String, Any?>()
            }
            extraInfo["admob_watermark"] = watermark
            pagRequest.setExtraInfo(extraInfo)
        }

        @JvmStatic
        fun x(vararg animators: AnimationItem) {
            for (b in animators) b.start()
        }

        @JvmStatic
        fun y(vararg animators: AnimationItem) {
            for (b in animators) b.stop()
        }

        @JvmStatic
        fun z(failure: Any?) {
            // Any value that is not a Failure returns normally.
            if (failure is Outcome.Failure)
                throw failure.exception
        }
    }


    override fun a(stickerView: TextListToVideoView, event: MotionEvent) {}
    override fun b() {}

    override fun c(stickerView: TextListToVideoView, event: MotionEvent) {
        stickerView.selectionListener.notifySelected(stickerView.currentSticker)
    }

    override fun d(canvas: StickerCanvas, event: MotionEvent) {}
    override fun e(): Any {
        val treeMap = TreeMap<Any, Any>()

        return treeMap
    }

    override fun f(canvas: StickerCanvas, event: MotionEvent) {
        canvas.selectionListener.notifySelected(canvas.currentSticker)
    }

    override fun g(stickerView: TextListToVideoView, event: MotionEvent) {}
    override fun h(canvas: StickerCanvas, event: MotionEvent) {}

    fun v(host: CardHost, elevation: Float) {
        val delegate = host as CardView.a
        val drawable = delegate.a as RoundedDrawable
        val useCompatPadding = delegate.`this$0`.useCompatPadding
        val view = delegate.`this$0`
        val preventCornerOverlap = view.preventCornerOverlap
        // The drawable is updated and redrawn only when one of the three settings changed.
        if (elevation != drawable.padding || drawable.compatPadding != useCompatPadding ||
            drawable.preventOverlap != preventCornerOverlap
        ) {
            drawable.padding = elevation
            drawable.compatPadding = useCompatPadding
            drawable.preventOverlap = preventCornerOverlap
            drawable.updateBounds(null)
            drawable.invalidateSelf()
        }
        // Without compat padding no space is kept around the content.
        if (!view.useCompatPadding) {
            delegate.a(0, 0, 0, 0)
        } else {
            val padding = (delegate.a as RoundedDrawable).padding
            val radius = (delegate.a as RoundedDrawable).radius
            // Preventing corner overlap widens horizontal padding by (1 - cornerFactor) times the
            // radius.
            val horizontal: Float = if (view.preventCornerOverlap) {
                ((1.0 - ShadowMath.cornerFactor) * radius + padding).toFloat()
            } else {
                padding
            }
            // Rounded up to whole pixels, so 4.2 becomes 5.
            val horizontalPadding = Math.ceil(horizontal.toDouble()).toInt()
            val verticalPadding =
                Math.ceil(ShadowMath.verticalPadding(padding, radius, view.preventCornerOverlap).toDouble()).toInt()
            delegate.a(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        }
    }

    override fun zza(): Any {
        return ka_2.b.zza().zzv()
    }
}
