// Stand-in for Firebase In-App Messaging's ProgramaticContextualTriggers, not the library itself.
package com.google.firebase.inappmessaging.internal;

/** Hands each triggered event name to the listener set on it. */
public class ProgramaticContextualTriggers {
    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void removeListener(Listener listener) {
        this.listener = null;
    }

    public void triggerEvent(String eventName) {
        if (listener != null) {
            listener.onEventTrigger(eventName);
        }
    }

    public interface Listener {
        void onEventTrigger(String trigger);
    }
}
