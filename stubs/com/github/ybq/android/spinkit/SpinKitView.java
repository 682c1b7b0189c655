/*
 * Stand-in for Android-SpinKit's SpinKitView (com.github.ybq:Android-SpinKit, not served by the
 * reachable registries): a plain indeterminate ProgressBar, which is all the app shows of it.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyle);
        setIndeterminate(true);
    }
}
