// Stand-in for Firebase Crashlytics' CrashlyticsNativeComponentDeferredProxy, not the library itself.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/** The native crash component never becomes available here. */
public final class CrashlyticsNativeComponentDeferredProxy {
    /** Told that the native component is available; the stand-in keeps nothing. */
    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
    }
}
