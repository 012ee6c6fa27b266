// Stand-in for Firebase Performance Monitoring's TraceMetric message, not the library itself.
package com.google.firebase.perf.v1;

/** A recorded trace; none is recorded here. */
public class TraceMetric {
    /** Builds a trace before it is sent. */
    public static class Builder {
    }
}
