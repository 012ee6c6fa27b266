// Stand-in for Firebase In-App Messaging's TestDeviceHelper, not the library itself.
package com.google.firebase.inappmessaging.internal;

import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

/** The device is never a test device here. */
public class TestDeviceHelper {
    public void processCampaignFetch(FetchEligibleCampaignsResponse response) {
    }
}
