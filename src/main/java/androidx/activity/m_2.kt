/*
 * Runs one of sixteen deferred actions, picked by the integer code a, on the object b, which each
 * branch casts to the type it expects. If b does not match its code, the cast throws a
 * ClassCastException when the runnable runs. Most branches make a single call; the longer ones
 * recreate an Activity by a path that depends on the API level, resize a fragment's container, and
 * copy a dropdown's popup state.
 */
package androidx.activity

import android.app.Activity
import android.os.Build
import androidx.appcompat.widget.v1_2
import binding.ContentBinding
import com.ironsource.kc
import com.unity3d.services.banners.BannerView
import dialog.ResizableFragment
import recreate.ActivityRecreator
import recreate.CallbacksRemoval
import recreate.TokenHandoff
import runner.PendingTarget
import textinput.DropdownDelegate
import textinput.IconDelegate

class m_2(
    @JvmField val b: Any,
    @JvmField val a: Int
) : Runnable {
    /**
     * Any code outside 1 to 15, including 0 and negative values, reaches the BannerView branch at
     * the end.
     */
    override fun run() {
        when (a) {
            1 -> {
                (b as v1_2).a()
            }
            2 -> {
                val activity = b as Activity
                // Nothing happens if the activity is already finishing.
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    var recreated = true
                    // From API 28 the platform recreate is called directly, and lower levels try
                    // the reflective path first.
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        // On API 26 and 27 the reflective path needs relaunchMethod, and below 28
                        // it also needs one of the two stop methods. For example, API 27 with
                        // relaunchMethod null goes straight to the plain recreate at the end.
                        val isOreo = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod = ActivityRecreator.relaunchMethod
                        recreated = false
                        if ((!isOreo || relaunchMethod != null) &&
                            (ActivityRecreator.stopMethod != null || ActivityRecreator.legacyStopMethod != null)
                        ) {
                            try {
                                val token = ActivityRecreator.tokenField.get(activity)
                                val thread = ActivityRecreator.threadField.get(activity)
                                if (token != null && thread != null) {
                                    val application = activity.application
                                    val callbacks = ActivityRecreator.LifecycleCallbacks(activity)
                                    // The callbacks are registered, and TokenHandoff is posted,
                                    // before the relaunch or recreate starts.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreator.mainHandler
                                    handler.post(TokenHandoff(callbacks, token))
                                    try {
                                        if (isOreo) {
                                            // On API 26 and 27 the relaunch goes through
                                            // relaunchMethod with the thread, the token and fixed
                                            // null, zero and false arguments. Below 26, the plain
                                            // recreate runs inside the same guarded block.
                                            relaunchMethod.invoke(
                                                thread,
                                                token,
                                                null,
                                                null,
                                                0,
                                                false,
                                                null,
                                                null,
                                                false,
                                                false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                    } finally {
                                        // Removal is posted in finally, so it is queued even if
                                        // the relaunch throws, and it sits behind the earlier
                                        // TokenHandoff on the same handler.
                                        handler.post(CallbacksRemoval(application, callbacks))
                                    }
                                    recreated = true
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                    }
                    // This runs when the reflective path was skipped, found a null token or
                    // thread, or threw. For example, API 25 with neither stop method ends here.
                    if (!recreated) {
                        activity.recreate()
                    }
                }
            }
            3 -> {
                b as PendingTarget
                throw NullPointerException()
            }
            4 -> {
                (b as com.applovin.impl.a.a.b.a.b_2).notifyDataSetChanged()
            }
            5 -> {
                (b as com.applovin.impl.adview.activity.b.e_2).tj()
            }
            6 -> {
                com.applovin.impl.adview.activity.b.f_2.u(b as com.applovin.impl.adview.activity.b.f_2)
            }
            7 -> {
                com.applovin.impl.mediation.nativeAds.a.c_2.a(b as com.applovin.impl.mediation.nativeAds.a.c_2)
            }
            8 -> {
                com.applovin.impl.sdk.a.b_2.d(b as com.applovin.impl.sdk.a.b_2)
            }
            9 -> {
                com.applovin.impl.sdk.a.g.p(b as com.applovin.impl.sdk.a.g)
            }
            10 -> {
                com.applovin.impl.sdk.e.f_2.a(b as com.applovin.impl.sdk.e.f_2)
            }
            11 -> {
                com.applovin.impl.sdk.o_2.a(b as com.applovin.impl.sdk.o_2)
            }
            12 -> {
                val fragment = b as ResizableFragment
                // The height is written on the params object and then assigned back through the
                // setter, so the container receives the changed params.
                val layoutParams = (fragment.getViewBinding() as ContentBinding).container.layoutParams
                layoutParams.height = fragment.targetHeight
                (fragment.getViewBinding() as ContentBinding).container.layoutParams = layoutParams
            }
            13 -> {
                (b as IconDelegate).updateState(true)
            }
            14 -> {
                val delegate = b as DropdownDelegate
                // One reading of isPopupShowing is passed to setPopupState and also stored in
                // popupShowing, so the two hold the same value.
                val popupShowing = delegate.dropdown.isPopupShowing
                delegate.setPopupState(popupShowing)
                delegate.popupShowing = popupShowing
            }
            15 -> {
                (b as kc.b).onUIReady()
            }
            else -> {
                BannerView.a(b as BannerView)
            }
        }
    }
}
