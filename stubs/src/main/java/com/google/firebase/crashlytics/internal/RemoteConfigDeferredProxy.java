// Stand-in for Firebase Crashlytics' RemoteConfigDeferredProxy, not the library itself.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

/** Remote Config interop is never available here. */
public final class RemoteConfigDeferredProxy {
    /** Would subscribe the listener to rollout states once Remote Config interop is provided. */
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) {
    }
}
