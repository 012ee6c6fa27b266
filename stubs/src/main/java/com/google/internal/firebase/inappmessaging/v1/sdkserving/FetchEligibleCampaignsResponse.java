// Stand-in for Firebase In-App Messaging's FetchEligibleCampaignsResponse message, not the library itself.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

/** A campaign fetch result; no campaigns are ever fetched here. */
public class FetchEligibleCampaignsResponse {
}
