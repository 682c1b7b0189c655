// Stand-in for the AppLovin SDK (not served by the registry): there is no ad network to pass consent to.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {}

    public static void setHasUserConsent(boolean consent, Context context) {}
}
