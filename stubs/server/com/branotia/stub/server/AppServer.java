package com.branotia.stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the app's own server (the Retrofit *ApiService interfaces under /api and /api_v2),
 * for Aliyun OSS (object uploads) and for the media hosts. It runs in the same JVM on a free
 * loopback port with in-memory state ({@link State}); each endpoint computes its answer from the
 * request and that state. Endpoints live in {@link UserApi}, {@link ConfigApi}, {@link FeedApi},
 * {@link LiveApi}; OSS and media in {@link OssStore}. Unknown endpoints answer 404 JSON and are
 * logged to stderr.
 */
public class AppServer {

    /** One endpoint: returns the object to send as JSON, or a {@link Raw} reply. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** An error reply in the app's envelope: {code, msg, data:null}, HTTP 200. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A reply that is not the JSON envelope (media, OSS XML, errors with another HTTP status). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Handler> routes = new HashMap<>();
    private final State state;
    private final String baseUrl;

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new State(baseUrl);
        UserApi.register(this);
        ConfigApi.register(this);
        FeedApi.register(this);
        LiveApi.register(this);
        SocialApi.register(this);
        WalletApi.register(this);
        VideoApi.register(this);
        ProfileApi.register(this);
        GiftApi.register(this);
        LiveMoreApi.register(this);
        NoticeApi.register(this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a new server with freshly seeded state on a free loopback port. */
    public static AppServer start() {
        try {
            AppServer s = new AppServer();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the app server", e);
        }
    }

    /** "http://127.0.0.1:port/": the value for the app's Custom server environment. */
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * "http://127.0.0.1:port": the same URL without the trailing slash, the form the app's own
     * server domains take (ApiDomain). This is the value to put in the app's Custom server setting:
     * OSSAuthProvider and OSSDownloadAuthProvider append "/api..." to it, and a "//" path is refused
     * by the JDK's HTTP server.
     */
    public String apiDomain() {
        return state.host;
    }

    public State state() {
        return state;
    }

    /** The last SMS code "sent" to a phone number (what the user would read from the message). */
    public String smsCode(String phone) {
        synchronized (state) {
            State.Sms sms = state.sms.get(phone);
            return sms == null ? null : sms.code;
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    void route(String path, Handler h) {
        if (routes.putIfAbsent(path, h) != null) throw new IllegalStateException("Path registered twice: " + path);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        Req r = null;
        try {
            r = new Req(ex, state);
            if (r.path.startsWith("/api/") || r.path.startsWith("/api_v2/")) {
                Handler h = routes.get(r.path);
                if (Boolean.getBoolean("app.server.trace")) System.err.println("[app-server] " + r.method + " " + r.path + " " + r.params);
                if (h == null) {
                    System.err.println("[app-server] no endpoint: " + r.method + " " + r.path + " " + r.params);
                    out = new Raw(404, "application/json;charset=utf-8", GSON.toJson(
                            envelope(404, "Not served by the server replacement: " + r.path, null)).getBytes(StandardCharsets.UTF_8));
                } else {
                    synchronized (state) {
                        out = h.handle(r);
                    }
                }
            } else {
                out = OssStore.handle(r, state);
            }
        } catch (ApiError e) {
            out = envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            System.err.println("[app-server] failed: " + (r == null ? ex.getRequestURI() : r.method + " " + r.path) + ": " + e);
            e.printStackTrace();
            out = new Raw(500, "application/json;charset=utf-8", GSON.toJson(
                    envelope(500, "Server error: " + e, null)).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json;charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        exactCase(ex, "Content-type", "Content-Type");
        raw.headers.forEach((k, v) -> exactCase(ex, k.substring(0, 1).toUpperCase() + k.substring(1).toLowerCase(), k));
        boolean head = "HEAD".equals(ex.getRequestMethod());
        long len = head || raw.body.length == 0 ? -1 : raw.body.length;
        if (head && raw.body.length > 0) ex.getResponseHeaders().set("Content-Length", "" + raw.body.length);
        ex.sendResponseHeaders(raw.status, len);
        if (!head && raw.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(raw.body);
            }
        }
        ex.close();
    }

    /**
     * The JDK server writes header names as "Content-type"; real servers (and OSS) send
     * "Content-Type", and the OSS SDK's complete-upload parser looks the header up by that exact
     * name. Where the JVM opens the JDK server's package (the tests' argLine does), the name is
     * written in that case; elsewhere it stays as the JDK writes it.
     */
    @SuppressWarnings("unchecked")
    private static void exactCase(HttpExchange ex, String jdkName, String name) {
        try {
            java.lang.reflect.Field f = com.sun.net.httpserver.Headers.class.getDeclaredField("map");
            f.setAccessible(true);
            Map<String, List<String>> map = (Map<String, List<String>>) f.get(ex.getResponseHeaders());
            List<String> v = map.remove(jdkName);
            if (v != null) map.put(name, v);
        } catch (ReflectiveOperationException | RuntimeException notOpen) {
            // the package is not opened to this code: the JDK's spelling is kept
        }
    }

    // ---- replies in the app's envelope (BaseResponse / BaseResponses / BaseResponsesAsList) ----

    static Map<String, Object> envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("message", msg);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return envelope(200, "success", data);
    }

    /** A list reply: data is the list, count/total its full size (BaseResponsesAsList.count). */
    static Map<String, Object> okList(List<?> page, int total) {
        Map<String, Object> m = ok(page);
        m.put("count", total);
        m.put("total", total);
        return m;
    }

    /** Builds a JSON object from key/value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One request: path (slashes collapsed), query + form + top-level JSON fields as params. */
    public static class Req {
        final String method;
        final String path;
        final String query;
        final Map<String, String> params = new LinkedHashMap<>();
        final byte[] body;
        final HttpExchange ex;
        final State state;
        JsonObject json;

        Req(HttpExchange ex, State state) throws IOException {
            this.ex = ex;
            this.state = state;
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
            path = URLDecoder.decode(p.replace("+", "%2B"), "UTF-8");
            query = ex.getRequestURI().getRawQuery();
            parseForm(query);
            body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            String text = path.startsWith("/api") ? new String(body, StandardCharsets.UTF_8).trim() : "";
            if (text.startsWith("{")) {
                try {
                    JsonElement e = JsonParser.parseString(text);
                    if (e.isJsonObject()) {
                        json = e.getAsJsonObject();
                        json.entrySet().forEach(en -> {
                            JsonElement v = en.getValue();
                            if (v.isJsonPrimitive()) params.put(en.getKey(), v.getAsString());
                            else if (!v.isJsonNull()) params.put(en.getKey(), v.toString());
                        });
                    }
                } catch (RuntimeException bad) {
                    System.err.println("[app-server] bad JSON body on " + path + ": " + text);
                }
            } else if (!text.isEmpty() && (type == null || type.contains("form") || text.contains("="))) {
                parseForm(text);
            }
        }

        private void parseForm(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                if (pair.isEmpty()) continue;
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
                params.put(k, v);
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String str(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? null : v;
        }

        String str(String name, String def) {
            String v = str(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int integer(String name, int def) {
            String v = str(name);
            if (v == null || v.isEmpty()) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Bad number for " + name + ": " + v);
            }
        }

        String required(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) throw new ApiError(400, "Missing parameter: " + name);
            return v;
        }

        /** The signed-in user named by the authorization header, or null. */
        State.User user() {
            return state.userByToken(header("authorization"));
        }

        /** The signed-in user; a missing or unknown token answers code 119 as the app expects. */
        State.User needUser() {
            State.User u = user();
            if (u == null) throw new ApiError(119, "Token invalid, please sign in again");
            return u;
        }

        /** Who is asking: the user id, else the device (ctid/did header), for per-viewer cursors. */
        String viewerKey() {
            State.User u = user();
            if (u != null) return "u" + u.uid;
            String d = header("ctid");
            if (d == null || d.isEmpty()) d = header("did");
            return "d" + (d == null ? "" : d);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
