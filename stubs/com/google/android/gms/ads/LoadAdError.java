// Stand-in for the Google Mobile Ads SDK: the error a failed load reports.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load gets here: the stand-in never fills. */
    public static LoadAdError noFill() { return new LoadAdError(); }
}
