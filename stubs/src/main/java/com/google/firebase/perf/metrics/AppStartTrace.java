// Stand-in for Firebase Performance Monitoring's AppStartTrace, not the library itself: it records nothing.
package com.google.firebase.perf.metrics;

import com.google.firebase.perf.v1.TraceMetric;

public class AppStartTrace {
    /** Would send the app-start trace; nothing is sent here. */
    public static void a(AppStartTrace trace, TraceMetric.Builder metric) {
    }
}
