// Stand-in for Firebase In-App Messaging's ForegroundNotifier, not the library itself.
package com.google.firebase.inappmessaging.internal;

/** Watches no activities: the stand-in shows no messages, so it has no foreground to report. */
public class ForegroundNotifier {
    /** Would re-check, after a pause, whether the app left the foreground; nothing is tracked here. */
    public static void a(ForegroundNotifier notifier) {
    }
}
