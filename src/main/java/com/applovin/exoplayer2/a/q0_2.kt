package com.applovin.exoplayer2.a

import android.util.Log
import android.view.Display
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.NativeAdHolder
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import binding.ExportVideoBinding
import com.applovin.exoplayer2.m.m_2
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.slideshow.photomusic.videomaker.R
import mb.e_2

class q0_2(val context: Any) : com.applovin.exoplayer2.l.p_2.a_2, m_2.b_2.a_2,
  NativeAd.OnNativeAdLoadedListener, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?> {
    override fun invoke(listener: Any?) {
        a_2.h(context as b_2.a_2, listener as b_2)
    }

    override fun onDefaultDisplayChanged(display: Display) {
        m_2.a(context as m_2, display)
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val exportActivity = context as ExportVideoActivity
        // A destroyed activity has no container to show the ad, so the ad is released at once.
        if (exportActivity.isDestroyed) {
            nativeAd.destroy()
        } else {
            // Only one ad stays in NativeAdHolder; the previous one is destroyed before it is
            // replaced.
            val previousAd = NativeAdHolder.nativeAd
            previousAd?.destroy()
            NativeAdHolder.nativeAd = nativeAd
            // The view is inflated with no parent and is attached to adContainer only after it is
            // filled.
            val view = exportActivity.layoutInflater.inflate(R.layout.item_ads_1, null) as NativeAdView
            // Every asset view is assigned before setNativeAd is called further down.
            view.mediaView = view.findViewById(R.id.ad_media)
            view.headlineView = view.findViewById(R.id.ad_headline)
            view.bodyView = view.findViewById(R.id.ad_body)
            view.callToActionView = view.findViewById(R.id.ad_call_to_action)
            view.iconView = view.findViewById(R.id.ad_app_icon)
            view.priceView = view.findViewById(R.id.ad_price)
            view.starRatingView = view.findViewById(R.id.ad_stars)
            view.storeView = view.findViewById(R.id.ad_store)
            view.advertiserView = view.findViewById(R.id.ad_advertiser)
            (view.headlineView as TextView).setText(nativeAd.getHeadline())

            // This method sets the text, images and the native media view.
            view.mediaView?.setMediaContent(nativeAd.getMediaContent())
            // A missing body uses INVISIBLE, which keeps its layout space. A missing icon below
            // uses GONE, which collapses it.
            if (nativeAd.getBody() == null) view.bodyView?.isInvisible = true
            else {
                view.bodyView?.isVisible = true
                (view.bodyView as TextView).setText(nativeAd.getBody())
            }
            if (nativeAd.getCallToAction() == null)
                view.callToActionView?.isInvisible = true
            else {
                view.callToActionView?.isVisible = true
                (view.callToActionView as Button).setText(nativeAd.getCallToAction())
            }
            if (nativeAd.getIcon() == null)
                view.iconView?.setVisibility(View.GONE)
            else {
                (view.iconView as ImageView).setImageDrawable(nativeAd.getIcon()?.getDrawable())
                view.iconView?.setVisibility(View.VISIBLE)
            }
            if (nativeAd.getPrice() == null)
                view.priceView?.isInvisible = true
            else {
                view.priceView?.isVisible = true
                (view.priceView as TextView).setText(nativeAd.getPrice())
            }
            if (nativeAd.getStore() == null)
                view.storeView?.isInvisible = true
            else {
                view.storeView?.isVisible = true
                (view.storeView as TextView).setText(nativeAd.getStore())
            }
            if (nativeAd.getStarRating() == null)
                view.starRatingView?.isInvisible = true
            else {
                (view.starRatingView as RatingBar).setRating(nativeAd.getStarRating()!!.toFloat())
                view.starRatingView?.isVisible = true
            }
            if (nativeAd.getAdvertiser() == null) view.advertiserView?.isInvisible = true
            else {
                (view.advertiserView as TextView).setText(nativeAd.getAdvertiser())
                view.advertiserView?.isVisible = true
            }

            // setNativeAd comes after all assets are set, so the view is bound to its final
            // content.
            view.setNativeAd(nativeAd)
            (exportActivity.binding as ExportVideoBinding).adContainer.removeAllViews()
            (exportActivity.binding as ExportVideoBinding).adContainer.addView(view)
        }
    }

    /**
     * The incoming result is ignored. Both fetches start here, and the continuation runs on
     * remoteConfig.c.
     */
    override fun then(result: Any?): Task<Any?> {
        val remoteConfig = context as e_2
        result as Void?
        val task = remoteConfig.d.b()
        val task2 = remoteConfig.e.b()
        // whenAllComplete completes even if one task fails, so z_2 must check each task itself.
        return Tasks.whenAllComplete(task, task2).continueWithTask(
          remoteConfig.c, z_2(3, remoteConfig, task, task2)
        )
    }

    override fun then(task: Task<Any?>): Any {
        // This returns true only when the task succeeded. If the report file cannot be deleted,
        // that is logged but still counts as enqueued.
        var enqueued = false
        val isSuccessful = task.isSuccessful
        val tag = "FirebaseCrashlytics"
        if (isSuccessful) {
            val result = task.result as oa.c0_2
            val logger = a0.e_2.u
            logger.d("Crashlytics report successfully enqueued to DataTransport: " + result.c())
            val file = result.b()
            if (file.delete()) {
                logger.d("Deleted report file: " + file.getPath())
            } else {
                logger.j(
                  "Crashlytics could not delete report file: " + file.getPath(),
                  null as Throwable?
                )
            }
            enqueued = true
        } else
            Log.w(
              tag,
              "Crashlytics report could not be enqueued to DataTransport",
              task.exception
            )
        return enqueued
    }
}
