/*
 * When a native ad finishes loading, it is shown in the export screen's ad container, or destroyed
 * at once if that activity is already gone. A shown ad replaces the one kept in NativeAdHolder,
 * and the replaced ad is destroyed first. Its layout is inflated fresh and every asset view is
 * bound by id. Each optional asset is filled in, or its view is hidden when the ad lacks it. Only
 * then is the ad attached to the view and the view put into the container in place of whatever was
 * there.
 */
package com.applovin.exoplayer2.a

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import ads.NativeAdHolder
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import binding.ExportVideoBinding
import com.example.slide.ui.video.video_export.ExportVideoActivity
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.slideshow.photomusic.videomaker.R

/**
 * The context is cast to ExportVideoActivity only when an ad arrives, so a context of any other
 * type throws ClassCastException.
 */
class q0_2(val context: Any) : NativeAd.OnNativeAdLoadedListener {


    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        val exportActivity = context as ExportVideoActivity
        // The load can finish after the activity is destroyed; the ad is then released and never
        // shown.
        if (exportActivity.isDestroyed) {
            nativeAd.destroy()
        } else {
            // NativeAdHolder keeps a single ad, so the previous one is destroyed and only the
            // newest stays alive.
            val previousAd = NativeAdHolder.nativeAd
            previousAd?.destroy()
            NativeAdHolder.nativeAd = nativeAd
            // With a null root, layout params from the layout's root element are applied only when
            // the view is added to the container.
            val view = exportActivity.layoutInflater.inflate(R.layout.item_ads_1, null) as NativeAdView
            // findViewById gives null for an id missing from item_ads_1, so the later non-null
            // casts such as the headline's would throw.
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
            // A missing asset is made INVISIBLE, which keeps its space so the rest of the layout
            // does not shift.
            if (nativeAd.getBody() == null) view.bodyView?.isInvisible = true
            else {
                // Visibility is set on both branches, so each asset's state follows the current ad
                // and not the inflated default.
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
                // Unlike the other assets, a missing icon uses GONE, so its space collapses.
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

            // The ad is attached only after all asset views are assigned and filled, so it is
            // bound to the views set above.
            view.setNativeAd(nativeAd)
            (exportActivity.binding as ExportVideoBinding).adContainer.removeAllViews()
            (exportActivity.binding as ExportVideoBinding).adContainer.addView(view)
        }
    }


}
