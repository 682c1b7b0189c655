// Stand-in for Firebase Crashlytics: crash reports, logs and keys go nowhere.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() { return INSTANCE; }

    public void log(String message) {}

    public void recordException(Throwable throwable) {}

    public void setCustomKey(String key, String value) {}
}
