// Stand-in for Firebase Performance Monitoring's DeviceCacheManager, not the library itself: it caches nothing.
package com.google.firebase.perf.config;

import android.content.Context;

public class DeviceCacheManager {
    /** Would open the performance settings cache for the context; nothing is cached here. */
    public static void a(DeviceCacheManager manager, Context context) {
    }
}
