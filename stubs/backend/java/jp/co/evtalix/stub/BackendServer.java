// Stand-in for the shop's backend: a local HTTP server answering the app's backend calls in tests.
package jp.co.evtalix.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jp.co.evtalix.app.model.proto.Spec;

/**
 * With the system property backend.url set to {@link #start()}'s URL, the app's network layer sends
 * every backend URL https://HOST/PATH here as /HOST/PATH. The host names which backend the app
 * meant; the stand-in serves them all from one place, so it routes on PATH alone (the paths of the
 * different backends don't overlap). Paths are matched by their ending, because a few of the app's
 * paths are relative and land under whatever path its base URL has.
 *
 * <p>State (accounts, sessions, carts, orders, stock...) lives in memory and is shared by all
 * requests; {@link #reset()} puts it back to what the data files describe. Card payments never
 * succeed unless test code turns them on (the package-private {@link #cardPaymentsSucceed}, which
 * only the test tree's BackendTestSwitches sets).
 */
public final class BackendServer {
    static final Gson GSON = new Gson();
    /** Every request runs under this lock, so the handlers need no locking of their own. */
    private static final Object LOCK = new Object();
    /** ".../package.Service/Method" of the protobuf services. */
    private static final Pattern RPC = Pattern.compile(".*/([a-z]+)\\.([A-Za-z]+Service)/([A-Za-z]+)");
    private static HttpServer server;
    private static String url;

    /** Requests being answered now, and when the last answer was sent (System.nanoTime). */
    private static final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswered;

    /** Card, token and 3-D Secure steps answer "paid" only while this is true. False after reset. */
    static volatile boolean cardPaymentsSucceed;

    private BackendServer() {
    }

    /**
     * Starts the server on 127.0.0.1 with a free port, once per JVM, and returns its base URL
     * (without a trailing slash). Also sets the system property backend.url to it.
     */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the backend stand-in", e);
            }
            ExecutorService pool = Executors.newFixedThreadPool(4, task -> {
                Thread t = new Thread(task, "backend-stand-in");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(pool);
            server.createContext("/", BackendServer::exchange);
            reset();
            // The server's dispatcher thread takes the daemon flag of the thread that starts it;
            // a daemon one lets the JVM end when the tests do.
            Thread starter = new Thread(server::start, "backend-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            try {
                starter.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("interrupted while starting the backend stand-in", e);
            }
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        System.setProperty("backend.url", url);
        return url;
    }

    /** Forgets accounts, sessions, codes, carts, orders, cards and stock changes; turns card payments off. */
    public static void reset() {
        synchronized (LOCK) {
            StubData data = StubData.get();
            ShopState.reset(data);
            KratosStub.reset(data);
            CardTokenStub.reset();
            cardPaymentsSucceed = false;
        }
    }

    /** The last 6-digit code the sign-in service sent to this address, or null if none was sent. */
    public static String sentCode(String email) {
        synchronized (LOCK) {
            return KratosStub.sentCode(email);
        }
    }

    /**
     * Sets one Remote Config entry as the Remote Config console would; the app gets it at its next
     * fetch. {@link #reset()} puts the entries back to remote_config.json.
     */
    public static void setRemoteConfig(String key, String value) {
        synchronized (LOCK) {
            ShopState.remoteConfig.put(key, value);
        }
    }

    /** True when no request is being answered and none was answered in the last [millis]. */
    public static boolean quietFor(long millis) {
        return open.get() == 0 && System.nanoTime() - lastAnswered > millis * 1_000_000;
    }

    private static void exchange(HttpExchange ex) throws IOException {
        open.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.nanoTime();
            open.decrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (LOCK) {
                resp = route(req);
            }
            if (Boolean.getBoolean("backend.log")) System.out.println("backend: " + req.method + " " + req.path + " -> " + resp.status);
        } catch (RuntimeException e) {
            e.printStackTrace();
            resp = Resp.json(500, error("internal", e.toString()));
        }
        try {
            if (resp.contentType != null) ex.getResponseHeaders().set("Content-Type", resp.contentType);
            if (resp.body.length == 0) {
                ex.sendResponseHeaders(resp.status, -1);
            } else {
                ex.sendResponseHeaders(resp.status, resp.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(resp.body);
                }
            }
        } finally {
            ex.close();
        }
    }

    private static Resp route(Req req) {
        Resp resp = null;
        Matcher rpc = RPC.matcher(req.path);
        if (rpc.matches()) {
            if (!req.method.equals("POST")) return Resp.status(405);
            String service = rpc.group(1) + "." + rpc.group(2);
            resp = ShopServices.call(service, rpc.group(3), req);
            if (resp == null) resp = Orders.call(service, rpc.group(3), req);
        } else if (req.path.endsWith("/ext/api/credit/getToken")) {
            resp = req.method.equals("POST") ? CardTokenStub.getToken(req) : Resp.status(405);
        } else if (req.path.contains("/self-service/") || req.path.endsWith("/sessions/whoami")
            || req.path.endsWith("/session/info")) {
            resp = KratosStub.handle(req);
        } else if (req.path.endsWith("/namespaces/firebase:fetch")) {
            resp = req.method.equals("POST") ? remoteConfigFetch() : Resp.status(405);
        } else if (req.method.equals("GET") && req.path.startsWith("/receipts/") && req.path.endsWith(".pdf")) {
            resp = Orders.receipt(req.path);
        } else if (req.method.equals("GET")) {
            resp = ContentFiles.get(req);
        }
        return resp != null ? resp : Resp.json(404, error("not_found", "no such endpoint: " + req.method + " " + req.path));
    }

    /** The Remote Config server's fetch: every entry, as strings. */
    private static Resp remoteConfigFetch() {
        JsonObject entries = new JsonObject();
        ShopState.remoteConfig.forEach(entries::addProperty);
        JsonObject json = new JsonObject();
        json.add("entries", entries);
        json.addProperty("state", "UPDATE");
        return Resp.json(200, json);
    }

    static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("message", message);
        return o;
    }

    /** One request: method, the path without its host segment (decoded), query, headers and body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final byte[] body;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            String full = ex.getRequestURI().getPath();
            // "/HOST/PATH": the first segment is a host when it has a dot in it.
            int slash = full.indexOf('/', 1);
            String first = slash < 0 ? full.substring(1) : full.substring(1, slash);
            if (first.contains(".")) {
                host = first;
                path = slash < 0 ? "/" : full.substring(slash);
            } else {
                host = "";
                path = full;
            }
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }

        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = com.google.gson.JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        /** The token of "Authorization: Bearer TOKEN", or null. */
        String bearer() {
            String auth = header("Authorization");
            if (auth == null) return null;
            auth = auth.trim();
            return auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
        }
    }

    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp proto(MessageLite message) {
            return new Resp(200, "application/x-protobuf", message.toByteArray());
        }

        static Resp protoBytes(byte[] bytes) {
            return new Resp(200, "application/x-protobuf", bytes);
        }

        static Resp json(int status, JsonElement json) {
            return new Resp(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        static Resp status(int status) {
            return new Resp(status, null, new byte[0]);
        }

        /**
         * A rejected request to a protobuf service: 422 with a spec.ValidationError body, the one
         * error shape the app reads from these services.
         */
        static Resp invalid(String code, String message) {
            Spec.ValidationError error = Spec.ValidationError.newBuilder().setCode(code).setDefaultViewMsg(message).build();
            return new Resp(422, "application/x.prottp", error.toByteArray());
        }

        /** No signed-in user behind the request's token. */
        static Resp unauthenticated() {
            return json(401, error("unauthenticated", "no valid session"));
        }
    }
}
