// Stand-in for datatransport's Uploader (transport-runtime), not the library itself: it uploads nothing.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    /** Would log the client metrics before an upload; there are none here. */
    public static Object c(Uploader uploader) {
        return null;
    }
}
