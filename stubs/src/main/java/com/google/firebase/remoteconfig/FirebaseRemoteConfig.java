// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), not the library itself: it fetches from the backend stand-in.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Answers a key from the values of the last fetch, else from the values given to
 * setDefaultsAsync, else "". A fetch asks the Remote Config server's fetch endpoint, which the
 * system property backend.url (set by the backend stand-in) stands for, as the app's network layer
 * does for its own hosts; without it a fetch changes nothing.
 */
public class FirebaseRemoteConfig {
    private static final String FETCH_URL =
        "https://firebaseremoteconfig.googleapis.com/v1/projects/evtalix/namespaces/firebase:fetch";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private static final Executor FETCHER = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, "remote-config-fetch");
        t.setDaemon(true);
        return t;
    });

    private final Map<String, String> values = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Replaces all values with the given ones (each stored as its String form). */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        values.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** Fetches the server's entries on a background thread; the task fails when the server can't be reached. */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        String backend = System.getProperty("backend.url");
        if (backend == null) return Tasks.forResult(null);
        return Tasks.call(FETCHER, () -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                backend.replaceAll("/+$", "") + "/" + FETCH_URL.substring("https://".length())).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("fetch failed: HTTP " + connection.getResponseCode());
            }
            JsonObject entries;
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                entries = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entries");
            }
            synchronized (this) {
                fetched.clear();
                if (entries != null) {
                    for (Map.Entry<String, JsonElement> e : entries.entrySet()) {
                        fetched.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            return null;
        });
    }

    /** Once the awaited tasks complete, answers the result of the captured task. */
    public static Object d(Task<?> captured, Task<?> completed) {
        return captured.getResult();
    }

    public synchronized String getString(String key) {
        String value = fetched.containsKey(key) ? fetched.get(key) : values.get(key);
        return value == null ? "" : value;
    }
}
