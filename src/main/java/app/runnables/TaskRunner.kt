/*
 * Runs one of many deferred actions, chosen by kind, on a target with an argument, casting both to
 * the types the branch expects. Some branches do local work: running a task and then advancing a
 * serial queue, notifying local invalidation observers, updating the style list, or supplying a
 * late value to its waiting handler. Other branches forward to static helpers. The secondary
 * constructor builds kind 14, which runs a runnable and reports any Exception to the owning
 * executor.
 */
package app.runnables

import android.adservices.topics.GetTopicsRequest
import android.app.Activity
import android.webkit.WebView
import app.concurrent.SafeExecutor
import app.deferred.LateProvider
import app.editimage.fragments.StyleEditorFragment
import app.editimage.styles.TextStyleSettings
import app.invalidation.RemoteInvalidationClient
import app.providers.DeferredValue
import app.providers.ValueProvider
import app.ui.binding.SettingsBinding
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.aa_2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAd
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdEventListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinPostbackListener

class TaskRunner(val target: Any?, val kind: Int, val argument: Any?) : Runnable {
        /**
         * Arguments arrive swapped relative to the primary constructor, so the listener becomes
         * target and the runnable becomes argument.
         */
        constructor(argument: Runnable, metalApi: SafeExecutor.Listener) : this(metalApi, 14, argument)

        override fun run() {
            when(kind) {
                0-> {
                    val queue=target as SerialExecutor.Queue
                    val r=argument as Runnable
                    // Inside run, this is the queue; scheduleNext sits in finally so the next task
                    // is scheduled even when r throws, and the exception still propagates
                    // afterwards.
                    queue.run {
                        try {
                            r.run()
                        } finally {
                            this.scheduleNext()
                        }
                    }
                }
                1-> {
                    val client=target as RemoteInvalidationClient
                    val array=argument as Array<String>
                    val tracker=client.tracker
                    // Observers receive a copy, so nothing they do to it reaches the caller's
                    // array.
                    val tables=array.copyOf()
                    // Notifies every local observer; remote observers are skipped.
                    synchronized(tracker.observers) {
                        // The whole walk happens while holding the observers map's monitor, so
                        // other code that locks the same map cannot change it mid-iteration.
                        for ((observer, entry) in tracker.observers) {
                            if (observer !is RemoteInvalidationClient.RemoteObserver) {
                                entry.notifyByTables(tables)
                            }
                        }
                    }
                }
                2-> {
                    val receiver=target as com.applovin.exoplayer2.d.g.a_2
                    val payload=argument as com.applovin.exoplayer2.d.g
                    com.applovin.exoplayer2.d.g.a_2.f(receiver, payload)
                }
                3-> {
                    val adView=target as com.applovin.impl.adview.b_2
                    val webView=argument as WebView
                    com.applovin.impl.adview.b_2.u(adView,webView)
                }
                4-> {
                    val adController=target as com.applovin.impl.adview.q_2
                    val appLovinAd=argument as AppLovinAd
                    com.applovin.impl.adview.q_2.e(adController, appLovinAd)
                }
                5-> {
                    val maxFullscreenAdImpl=target as MaxFullscreenAdImpl
                    val str=argument as String
                    MaxFullscreenAdImpl.b(maxFullscreenAdImpl,str)
                }
                6-> {
                    val topicsHelper=target as aa_2
                    val getTopicsRequest=argument as GetTopicsRequest
                    aa_2.a(topicsHelper, getTopicsRequest)
                }
                7-> {
                    val sdkComponent=target as com.applovin.impl.sdk.m_2
                    val activity=argument as Activity
                    com.applovin.impl.sdk.m_2.b(sdkComponent,activity)
                }
                8-> {
                    val sdkHelper=target as com.applovin.impl.sdk.n_2
                    val str=argument as String
                    com.applovin.impl.sdk.n_2.c(sdkHelper,str)
                }
                9-> {
                    val appLovinAdDisplayListener=target as AppLovinAdDisplayListener
                    val appLovinAd=argument as AppLovinAd
                    com.applovin.impl.sdk.utils.m_2.F(appLovinAdDisplayListener, appLovinAd)
                }
                10-> {
                    val appLovinNativeAdEventListener=target as AppLovinNativeAdEventListener
                    val appLovinNativeAd=argument as AppLovinNativeAd
                    com.applovin.impl.sdk.utils.m_2.H(appLovinNativeAdEventListener,appLovinNativeAd)
                }
                11-> {
                    val appLovinPostbackListener=target as AppLovinPostbackListener
                    val str=argument as String
                    com.applovin.impl.sdk.utils.m_2.N(appLovinPostbackListener,str)
                }
                12-> {
                    val styleEditorFragment=target as StyleEditorFragment
                    val textStyle=argument as TextStyleSettings
                    val binding=styleEditorFragment.binding as SettingsBinding
                    // The list receives the position stored in the chosen style settings.
                    binding.styleList.e0(textStyle.position)
                }
                13-> {
                    val provider=target as LateProvider
                    val value=argument as ValueProvider
                    // The one-time precondition is checked before any state changes, so a second
                    // call throws and leaves the first value in place.
                    if (provider.delegate !== LateProvider.EMPTY) {
                        throw IllegalStateException("provide() can be called only once.")
                    }
                    // Swaps in the value once and hands it to the handler waiting for it.
                    val handler: DeferredValue.Handler = synchronized(provider) {
                        // Taking the pending handler, clearing it and installing the delegate
                        // under one lock means no other code locking the provider sees a
                        // half-updated state.
                        val pending=provider.pendingHandler
                        provider.pendingHandler=null
                        provider.delegate=value
                        pending
                    }
                    // The handler is invoked after the lock is released, so its code never runs
                    // while holding the provider's monitor.
                    handler.onAvailable(value)
                }
                else->{
                    // This branch serves kind 14 from the secondary constructor and any other
                    // unlisted kind.
                    val r=argument as Runnable
                    val metalApi=target as SafeExecutor.Listener
                    // Only Exception is caught, so Errors still propagate out of run.
                    try {
                        r.run()
                    } catch (e: Exception) {
                        // Failures go to the executor that owns the listener.
                        (metalApi as SafeExecutor.DefaultListener).owner.handleException(e)
                    }
                }
            }
        }
}
