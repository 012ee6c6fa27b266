// Stand-in for Firebase In-App Messaging's action model, not the library itself.
package com.google.firebase.inappmessaging.model;

/** The tapped action of an in-app message: the URL it points to. */
public class Action {
    private final String actionUrl;

    public Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
