// Stand-in for Firebase Remote Config's ConfigFetchHandler, not the library itself.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigFetchHandler {
    /** The outcome of a fetch. */
    public static class FetchResponse {
    }

    /** Once the fetched configs are cached, the fetch answers with its response. */
    public static Task<FetchResponse> b(FetchResponse response, ConfigContainer container) {
        return Tasks.forResult(response);
    }
}
