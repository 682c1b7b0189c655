/*
 * Wraps one deferred call as a Runnable, chosen by kind, which casts the two stored objects to the
 * types that branch needs and passes them on. Kind 0 delivers a Typeface to a font callback, and
 * kind 1 enqueues a runnable and then triggers the queue. Kinds 2 to 8 forward the pair to static
 * helpers, and every other kind goes to the Nimbus listener. A mismatched kind and object pair
 * fails with ClassCastException only when run, not when the Runnable is built.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.widget.ImageView
import com.applovin.exoplayer2.l.w_2
import com.applovin.exoplayer2.m.n_2
import com.applovin.exoplayer2.m.o_2
import com.applovin.mediation.adapters.NimbusMediationAdapter
import com.applovin.sdk.AppLovinAd

class ActionRunnable (val actionHandleException: Any?, val kind: Int, val owner: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (actionHandleException as FontLoader.Callback).onFontLoaded(owner as Typeface)
            1 -> {
                val updateQueue = actionHandleException as androidx.lifecycle.e_2
                val task = owner as Runnable
                // check throws IllegalStateException with this message when offer returns false,
                // so a full queue fails the run instead of dropping the task, and a() is reached
                // only after a successful offer.
                check(updateQueue.d.offer(task)) { "cannot enqueue any more runnables" }
                updateQueue.a()
            }
            2 -> {
                com.applovin.exoplayer2.b.g.a_2.i(actionHandleException as com.applovin.exoplayer2.b.g.a_2, owner as com.applovin.exoplayer2.c.e_2)
            }
            3 -> {
                com.applovin.exoplayer2.d.g.a_2.e(actionHandleException as com.applovin.exoplayer2.d.g.a_2, owner as com.applovin.exoplayer2.d.g)
            }
            4 -> {
                w_2.a(actionHandleException as w_2, owner as w_2.b_2)
            }
            5 -> {
                n_2.a_2.j(actionHandleException as n_2.a_2, owner as o_2)
            }
            6 -> {
                com.applovin.impl.mediation.debugger.ui.b.a_2.b(actionHandleException as com.applovin.impl.mediation.debugger.ui.b.a_2, owner as Context)
            }
            7 -> {
                com.applovin.impl.privacy.a.c_2.h(actionHandleException as com.applovin.impl.privacy.a.c_2, owner as Activity)
            }
            8 -> {
                // Here the first field holds the view and owner holds the Uri, which the helper
                // takes in the opposite order.
                val view = actionHandleException as ImageView
                com.applovin.impl.sdk.utils.l_2.e(owner as Uri, view)
            }
            else -> {
                // Any kind outside 0 to 8 lands here, including negative values.
                val nimbusAdapterAdViewListener = actionHandleException as NimbusMediationAdapter.NimbusAdapterAdViewListener
                val ad = owner as AppLovinAd

               NimbusMediationAdapter.NimbusAdapterAdViewListener.a(nimbusAdapterAdViewListener,ad)
            }
        }
    }
}
