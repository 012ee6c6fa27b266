// Stand-in for Firebase Remote Config's ConfigRealtimeHttpClient, not the library itself.
package com.google.firebase.remoteconfig.internal;

/** Opens no realtime connection: the stand-in answers from the defaults set on it. */
public class ConfigRealtimeHttpClient {
    /** Would retry the realtime connection after a back-off; no connection is made here. */
    public static void b(ConfigRealtimeHttpClient client) {
    }
}
