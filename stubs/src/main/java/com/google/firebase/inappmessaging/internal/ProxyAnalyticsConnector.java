// Stand-in for Firebase In-App Messaging's ProxyAnalyticsConnector, not the library itself.
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.inject.Provider;

/** Analytics is never connected here. */
public final class ProxyAnalyticsConnector {
    /** Would take the analytics connector once it is provided; the stand-in keeps nothing. */
    public static void a(ProxyAnalyticsConnector connector, Provider<?> provider) {
    }
}
