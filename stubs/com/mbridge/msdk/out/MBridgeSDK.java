// Stand-in for the Mintegral SDK: there is no ad network to pass consent to.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBridgeSDK {
    public void setConsentStatus(Context context, int status) {}
}
