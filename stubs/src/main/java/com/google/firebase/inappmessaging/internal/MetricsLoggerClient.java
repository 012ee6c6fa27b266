// Stand-in for Firebase In-App Messaging's MetricsLoggerClient, not the library itself.
package com.google.firebase.inappmessaging.internal;

/** Only the logger interface the app implements. */
public class MetricsLoggerClient {
    public interface EngagementMetricsLoggerInterface {
        void logEvent(byte[] bytes);
    }
}
