// Stand-in for Firebase In-App Messaging's message model, not the library itself.
package com.google.firebase.inappmessaging.model;

/** The message a click came from; the app reads nothing from it. */
public class InAppMessage {
}
