// Stand-in for datatransport's ClientHealthMetricsStore (transport-runtime), not the library itself.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    /** Answers the client health metrics collected so far. */
    Object loadClientMetrics();
}
