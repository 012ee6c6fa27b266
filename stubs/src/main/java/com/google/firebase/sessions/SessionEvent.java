// Stand-in for Firebase Sessions' SessionEvent, not the library itself.
package com.google.firebase.sessions;

/** A session event; no sessions are recorded here. */
public class SessionEvent {
}
