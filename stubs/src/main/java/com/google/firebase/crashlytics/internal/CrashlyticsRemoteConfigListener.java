// Stand-in for Firebase Crashlytics' CrashlyticsRemoteConfigListener, not the library itself.
package com.google.firebase.crashlytics.internal;

/** Would receive Remote Config rollout states; nothing is sent to it here. */
public class CrashlyticsRemoteConfigListener {
}
