// Stand-in for Firebase In-App Messaging's AnalyticsEventsManager, not the library itself.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

/** No analytics events trigger messages here. */
public class AnalyticsEventsManager {
    public void updateContextualTriggers(FetchEligibleCampaignsResponse response) {
    }
}
