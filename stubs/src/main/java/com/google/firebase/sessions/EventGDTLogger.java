// Stand-in for Firebase Sessions' EventGDTLogger, not the library itself: it logs nothing.
package com.google.firebase.sessions;

public class EventGDTLogger {
    /** Encodes an event for the transport; the stand-in has no encoder and gives no bytes. */
    public static byte[] a(EventGDTLogger logger, SessionEvent event) {
        return new byte[0];
    }
}
