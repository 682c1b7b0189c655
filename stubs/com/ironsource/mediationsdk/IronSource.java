// Stand-in for the ironSource SDK (not served by the registry): there is no ad network to pass consent to.
package com.ironsource.mediationsdk;

public final class IronSource {
    private IronSource() {}

    public static void setConsent(boolean value) {}
}
