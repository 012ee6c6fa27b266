// Stand-in for Firebase Crashlytics' SessionReportingCoordinator, not the library itself: it sends no reports.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public final class SessionReportingCoordinator {
    /** Answers whether the report-sending task succeeded. */
    public static Object b(SessionReportingCoordinator coordinator, Task<?> task) {
        return task.isSuccessful();
    }
}
