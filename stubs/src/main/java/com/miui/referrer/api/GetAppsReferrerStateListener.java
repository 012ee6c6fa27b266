package com.miui.referrer.api;

/**
 * Stand-in for the listener type of Xiaomi's GetApps install-referrer library (not served by a
 * registry). The AppsFlyer SDK implements it in a class the JVM must load; there is no GetApps
 * store here, so nothing ever calls it.
 */
public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
