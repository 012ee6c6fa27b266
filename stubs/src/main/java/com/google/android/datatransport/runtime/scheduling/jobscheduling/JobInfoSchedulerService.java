// Stand-in for datatransport's JobInfoSchedulerService (transport-runtime), not the library itself: it runs no jobs.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;

public class JobInfoSchedulerService {
    /** Would tell the system that the upload job has finished; no job runs here. */
    public static void a(JobInfoSchedulerService service, JobParameters params) {
    }
}
