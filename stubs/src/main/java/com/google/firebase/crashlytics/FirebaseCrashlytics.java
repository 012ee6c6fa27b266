// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not the library itself: it reports nothing.
package com.google.firebase.crashlytics;

/** Accepts the calls the app makes and drops them. */
public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
    }

    public void setCustomKey(String key, String value) {
    }

    public void setCustomKey(String key, boolean value) {
    }

    public void setCustomKey(String key, long value) {
    }
}
