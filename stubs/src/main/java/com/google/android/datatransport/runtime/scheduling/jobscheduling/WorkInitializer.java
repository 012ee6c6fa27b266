// Stand-in for datatransport's WorkInitializer (transport-runtime), not the library itself: it schedules nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    /** Would schedule upload work for every stored transport context; none is stored here. */
    public static Object a(WorkInitializer initializer) {
        return null;
    }
}
