/*
 * Runs one of nine deferred actions chosen by the kind given at construction, on two stored
 * objects whose types depend on that kind. Five kinds forward both objects to a static method. The
 * other three work inline: one copies bold and italic flags onto an editor's toggle buttons, and
 * one runs a Callable and hands its result or exception to a completer. The last forces a
 * highest-priority upload and then releases a latch.
 */
package com.applovin.exoplayer2.m

import android.database.SQLException
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.applovin.impl.sdk.ae_2
import com.applovin.impl.sdk.e.q_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import editimage.EditFragment
import logging.LogTags
import reporting.ReportSender
import runtime.DefaultEventTransport
import runtime.EventRuntime
import tasks.TaskFuture
import textstyle.TextStyleSettings
import transport.SendPriority
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

class s_2(
    first: Any?,
    kind: Int,
    second: Any?
) : Runnable {

    /**
     * Values 0 to 7 pick a named branch; every other value runs the upload branch.
     */
    @JvmField
    val a: Int = kind

    @JvmField
    val b: Any? = first

    @JvmField
    val c: Any? = second

    override fun run() {
        when (a) {
            0 -> {
                // Nullable casts let null reach the static callee; a non-null object of the wrong
                // type throws ClassCastException.
                n_2.a_2.b(b as n_2.a_2?, c as String?)
            }

            1 -> {
                com.applovin.impl.adview.b_2.o(b as com.applovin.impl.adview.b_2?, c as AppLovinAd?)
            }

            2 -> {
                ae_2.d(b as ae_2?, c as String?)
            }

            3 -> {
                q_2.a(b as q_2?, c as Runnable?)
            }

            4 -> {
                com.applovin.impl.sdk.utils.l_2.d(b as Uri?, c as ImageView?)
            }

            5 -> {
                com.applovin.impl.sdk.utils.m_2.q(
                    b as AppLovinAdDisplayListener?,
                    c as AppLovinAd?
                )
            }

            6 -> {
                val cover = b as EditFragment
                val fontInfo = c as TextStyleSettings
                // Selected and checked are set together so the button's look and its checked state
                // both match the settings.
                cover.binding.boldButton.isSelected = fontInfo.bold
                cover.binding.boldButton.isChecked = fontInfo.bold
                cover.binding.italicButton.isSelected = fontInfo.italic
                cover.binding.italicButton.isChecked = fontInfo.italic
            }

            7 -> {
                val callable = b as Callable<*>
                val taskDecorator = c as TaskFuture.Completer
                // Any Exception from call(), checked or unchecked, goes to setException instead of
                // escaping run; an Error is not caught here.
                try {
                    // The result, null included, is passed to setResult on the completer's outer
                    // future.
                    val result = callable.call()
                    (taskDecorator as TaskFuture.InnerCompleter).outer.setResult(result)
                } catch (e: Exception) {
                    (taskDecorator as TaskFuture.InnerCompleter).outer.setException(e)
                }
            }

            else -> {
                val sender = b as ReportSender
                val countDownLatch = c as CountDownLatch
                try {
                    val factory = sender.transport
                    val priority = SendPriority.HIGHEST
                    // Only a DefaultEventTransport exposes a destination. Any other transport is
                    // logged as a warning, and nothing is uploaded.
                    if (factory is DefaultEventTransport) {
                        // withPriority gives the destination at HIGHEST priority, which is handed
                        // to the shared runtime's uploader together with 1.
                        val backendResponse = (factory as DefaultEventTransport).destination.withPriority(priority)
                        EventRuntime.getInstance().uploader.upload(backendResponse, 1)
                    } else {
                        val logger = LogTags.tag("ForcedSender")
                        // 5 is Log.WARN, so the message is only formatted and written when
                        // warnings are loggable for this tag.
                        if (Log.isLoggable(logger, 5)) {
                            Log.w(
                                logger,
                                String.format(
                                    "Expected instance of `TransportImpl`, got `%s`.",
                                    factory
                                )
                            )
                        }
                    }
                } catch (sQLException: SQLException) {
                    // database failures are ignored; the latch is released either way
                }
                // The countdown comes after the try, so waiting threads are released whether the
                // upload returned or threw SQLException. Any other exception skips this line.
                countDownLatch.countDown()
            }
        }
    }
}
