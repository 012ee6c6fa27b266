// Stand-in for Firebase In-App Messaging (com.google.firebase:firebase-inappmessaging), not the library itself: it shows no messages.
package com.google.firebase.inappmessaging;

import com.google.firebase.inappmessaging.model.TriggeredInAppMessage;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the click listeners the app adds; no message is ever shown, so none is called. */
public class FirebaseInAppMessaging {
    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<FirebaseInAppMessagingClickListener> clickListeners =
            new CopyOnWriteArrayList<>();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void addClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.add(listener);
    }

    public void removeClickListener(FirebaseInAppMessagingClickListener listener) {
        clickListeners.remove(listener);
    }

    /** A triggered message would be displayed here; no message is shown. */
    public static void a(FirebaseInAppMessaging inAppMessaging, TriggeredInAppMessage message) {
    }
}
