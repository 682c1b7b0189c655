package ads

import com.google.android.gms.ads.nativead.NativeAd

/**
 * The native ad shown on the export screen. Only one is kept: a newly loaded ad replaces (and
 * destroys) the previous one.
 */
object NativeAdHolder {
    var nativeAd: NativeAd? = null
}
