// Stand-in for datatransport's SynchronizationGuard (transport-runtime), not the library itself.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    /** Work run while the guard is held. */
    interface CriticalSection<T> {
        T execute();
    }
}
