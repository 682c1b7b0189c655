// Stand-in for the Google Mobile Ads SDK: the listener of an ad load; loads here only ever fail.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
