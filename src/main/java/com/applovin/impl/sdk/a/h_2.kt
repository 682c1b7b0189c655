/*
 * Runnable that holds a kind and up to three untyped arguments. When run, it casts them to the
 * types that kind needs and makes one call. The calls are a static call on b_2 or m_2, a
 * callback-wrapped runnable submitted to a task executor, chaining a callable's Task into a
 * TaskCompletionSource, or a call to K on an o9_2. The second constructor fixes kind 2 for the
 * executor case.
 */
package com.applovin.impl.sdk.a

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.sdk.utils.m_2
import com.applovin.sdk.AppLovinAd
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.o9_2

import continuation.ForwardingContinuation
import runnables.CallbackRunnable
import taskqueue.TaskExecutor
import taskqueue.TaskHelper

import java.util.concurrent.Callable
import java.util.concurrent.Executor

class h_2 : Runnable {

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * The listener goes into second and the runnable into third, which is the order in which kind
     * 2 reads them.
     */
    constructor(taskExecutor: TaskExecutor, runnable: Runnable, listener: TaskHelper.Listener) {
        this.kind = 2
        this.first = taskExecutor
        this.third = runnable
        this.second = listener
    }

    override fun run() {
        when (kind) {
            0 -> b_2.a(first as b_2?, second as String?, third as Runnable?)
            1 -> m_2.M(first as AppLovinAdViewEventListener?, second as AppLovinAd?, third as AppLovinAdView?)
            2 -> {
                val taskExecutor = first as TaskExecutor
                val runnable = third as Runnable
                val callback = second as TaskHelper.Callback
                // The wrapped runnable runs on the task executor's own Executor, not on the thread
                // that calls run.
                taskExecutor.executor.execute(CallbackRunnable(runnable, 9, callback))
            }
            3 -> {
                val callable = first as Callable<*>
                val executor = second as Executor
                val source = third as TaskCompletionSource<*>
                // Any exception from call(), including a failed cast to Task, is set on the
                // source. Whoever waits on the source's Task then fails instead of the exception
                // escaping run.
                try {
                    @Suppress("UNCHECKED_CAST")
                    (callable.call() as Task<Any?>).continueWith(executor, ForwardingContinuation(source))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            else -> (first as o9_2).K(second as AdapterNativeAdData, third as AdapterNativeAdViewBinder)
        }
    }

    /**
     * kind selects the branch in run, and any value outside 0 to 3 takes the o9_2 branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
}
