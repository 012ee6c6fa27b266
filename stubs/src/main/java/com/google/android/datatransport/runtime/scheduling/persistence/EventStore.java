// Stand-in for datatransport's EventStore (transport-runtime), not the library itself.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    /** Removes expired events and answers how many were removed. */
    int cleanUp();
}
