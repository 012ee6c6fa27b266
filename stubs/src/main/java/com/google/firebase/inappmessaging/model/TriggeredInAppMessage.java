// Stand-in for Firebase In-App Messaging's TriggeredInAppMessage, not the library itself.
package com.google.firebase.inappmessaging.model;

/** A message whose trigger fired; none is ever triggered here. */
public class TriggeredInAppMessage {
}
