/*
 * Runs one of eleven deferred actions, chosen by the integer kind given at construction, on the
 * two stored objects. The constructor takes the first object, then the kind, then the second
 * object, so the argument order differs from the field order. run casts b and c to the types the
 * chosen branch expects. It then either forwards them to a static method or does the work inline.
 * Any kind outside 0 to 10 runs the last branch.
 */
package com.applovin.exoplayer2.b

import android.content.Context
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.xb_2
import com.unity3d.services.ads.operation.show.ShowOperationState
import components.DeferredSet
import inject.ValueProvider
import java.util.concurrent.CountDownLatch

class e0_2(
    first: Any?,
    kind: Int,
    second: Any?
) : Runnable {

    /**
     * Set once in the constructor and read only by run to pick the branch.
     */
    @JvmField
    val a: Int = kind

    /**
     * First constructor argument; its expected type depends on a.
     */
    @JvmField
    val b: Any? = first

    @JvmField
    val c: Any? = second

    override fun run() {
        when (a) {
            0 -> {
                // Nullable casts let a null pass through to the callee; only a non-null object of
                // another type throws ClassCastException here.
                g.a_2.d(b as g.a_2?, c as Exception?)
            }

            1 -> {
                com.applovin.impl.adview.q_2.f(b as com.applovin.impl.adview.q_2?, c as Context?)
            }

            3 -> {
                com.applovin.impl.sdk.a.b_2.f(b as com.applovin.impl.sdk.a.b_2?, c as String?)
            }

            4 -> {
                com.applovin.impl.sdk.u_2.a(b as com.applovin.impl.sdk.u_2?, c as Long?)
            }

            5 -> {
                com.applovin.impl.sdk.utils.m_2.D(
                    b as AppLovinAdVideoPlaybackListener?,
                    c as AppLovinAd?
                )
            }

            6 -> {
                com.applovin.impl.sdk.utils.m_2.Q(
                    b as AppLovinNativeAdLoadListener?,
                    c as AppLovinError?
                )
            }

            7 -> {
                com.applovin.impl.sdk.utils.u_2.a(b as Context?, c as String?)
            }

            2 -> {
                com.applovin.impl.mediation.d.a_2.a(
                    b as com.applovin.impl.mediation.d.a_2?,
                    c as com.applovin.impl.mediation.b.f_2?
                )
            }

            8 -> {
                // These casts are unchecked, so a mismatched element type surfaces only later,
                // where the set's contents are used.
                val waterfall = b as DeferredSet<Any?>
                val adController = c as ValueProvider<Any?>
                // Locking the set makes the null check and the add one step for any other code
                // that locks the same set. A provider is therefore never queued just as values is
                // being filled.
                synchronized(waterfall) {
                    if (waterfall.values == null) {
                        waterfall.providers.add(adController)
                    } else {
                        // Once values exists, the provider is resolved at once, inside the lock,
                        // and only its result is kept.
                        waterfall.values.add(adController.get())
                    }
                }
            }

            9 -> {
                val action = b as Runnable
                val countDownLatch = c as CountDownLatch
                // The action finishes before the runnable built from the latch runs; if the action
                // throws, that second step is skipped.
                action.run()
                androidx.activity.i_2(countDownLatch, 14).run()
            }

            10 -> {
                val suiteLayout = b as xb_2
                val testSuiteActivity = c as TestSuiteActivity
                val bgRoot = suiteLayout.c
                // When suiteLayout.c is null, suiteLayout.d is not added to it, but suiteLayout.c
                // is still passed to the container's addView.
                if (bgRoot != null) {
                    bgRoot.addView(suiteLayout.d)
                }
                testSuiteActivity.container.addView(suiteLayout.c)
            }

            else -> {
                // Reached for every kind not matched above, including negative values.
                ShowOperationState.b(b as ShowOperationState?, c as String?)
            }
        }
    }
}
