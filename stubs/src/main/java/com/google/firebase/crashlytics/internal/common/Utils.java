// Stand-in for Firebase Crashlytics' internal Utils, not the library itself.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.CountDownLatch;

public final class Utils {
    /** Releases the thread waiting on the latch once the task completes. */
    public static Object b(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }
}
