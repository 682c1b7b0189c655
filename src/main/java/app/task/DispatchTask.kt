/*
 * Each run casts target and argument to the pair its type code expects and makes a single call
 * with them, so a null or wrong-class value fails the cast when the task runs, not when it is
 * built. Only type 0 defers its work; the other branches act at once on the thread that runs the
 * task.
 */
package app.task

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.profileinstaller.ProfileInstallerInitializer
import app.runnables.ContextRunnable
import com.applovin.exoplayer2.m.n_2
import com.applovin.impl.mediation.MaxErrorImpl
import com.applovin.impl.mediation.d.e_2
import com.applovin.impl.sdk.utils.f_2
import com.applovin.impl.sdk.utils.l_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.sdk.controller.t_2
import java.util.Random
import search.SearchHost

// Runs one of several small callbacks, chosen by type, on a target with one argument.
class DispatchTask(@JvmField val target: Any?, @JvmField val type: Int, @JvmField val argument: Any?) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val pii = target as ProfileInstallerInitializer
                val context = argument as Context
                // Either handler is bound to the main looper, so the delayed runnable always runs
                // on the main thread.
                val handler = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the delay falls
                // between 5000 and 5999 ms; a new Random is created on each run.
                val delay = Random().nextInt(Math.max(1000, 1)) + 5000
                handler.postDelayed(ContextRunnable(context, 1), delay.toLong())
            }
            1 -> {
                val handler = target as SearchHost
                val name = argument as String
                throw NullPointerException()
            }
            2 -> {
                val source = target as n_2.a_2
                val e = argument as Exception
                n_2.a_2.d(source, e)
            }
            3 -> {
                val source = target as e_2
                val error = argument as MaxErrorImpl
                e_2.m(source, error)
            }
            4 -> {
                val source = target as f_2
                val listener = argument as Runnable
                f_2.a(source, listener)
            }
            5 -> {
                val imageView = target as ImageView
                val bitmap = argument as Bitmap
                l_2.b(imageView, bitmap)
            }
            6 -> {
                val ad = target as LevelPlayNativeAd
                val adInfo = argument as AdInfo
                // The listener is read from the ad at run time and may be null, in which case
                // nothing is reported.
                val listener = ad.c
                listener?.onAdImpression(ad, adInfo)
            }
            else -> {
                val controller = target as t_2
                val name = argument as String
                controller.V.a(com.ironsource.sdk.controller.l_2.b_2(name, controller.k()).a())
            }
        }
    }
}
