// Stand-in for the app's server, which can't be had: a small loopback HTTP server that answers the
// app's API from an in-memory store.
package com.jalmeza.android.teacherpublic.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The server stand-in. Every answer uses the app's envelope {"ret_code":200,"ret_msg":"ok",
 * "result":...}; a handler's {@link Fail} gives another ret_code with a null result, and
 * {@link Unauthorized} gives HTTP 401 (the app then refreshes its access token).
 * <p>
 * Routes: one {@link #route} call per endpoint; paths are lower-cased, `//` collapsed and the
 * leading `/` is optional. Routes under {@code v1/} need a valid access token unless they were
 * added with {@link #openRoute}. A path ending in {@code /*} matches everything below it.
 * <p>
 * Test hooks: {@link #seed}, {@code POST /__seed/<collection>} (a JSON object or array),
 * {@code GET /__store/<collection>}, {@link #lastSmsCode}, {@link #requests()},
 * {@link #expireAccessTokens()}.
 */
public class StubServer {

    public static final int CODE_OK = 200;
    public static final int CODE_MISSING_PARAM = 100400;
    public static final int CODE_NOT_FOUND = 100404;
    public static final int CODE_FORBIDDEN = 100403;

    /** A handler answers the request with its result, the envelope's "result". */
    public interface Handler {
        Object handle(StubRequest request) throws Exception;
    }

    /** A failure the app sees as onFailure(code, message): ret_code other than 200, null result. */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** HTTP 401: no access token, or one that is unknown or expired. */
    public static class Unauthorized extends RuntimeException {
        public Unauthorized() {
            super("unauthorized");
        }
    }

    /** A response sent as is, without the envelope (files). */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] body;

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request as it reached the server, for tests. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final String authorization;

        Recorded(String method, String path, Map<String, String> params, String authorization) {
            this.method = method;
            this.path = path;
            this.params = params;
            this.authorization = authorization;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    private static class Route {
        final String method;
        final String path;
        final boolean open;
        final Handler handler;

        Route(String method, String path, boolean open, Handler handler) {
            this.method = method;
            this.path = path;
            this.open = open;
            this.handler = handler;
        }
    }

    private static class Session {
        final Object teacherId;
        final long expiresAt;

        Session(Object teacherId, long expiresAt) {
            this.teacherId = teacherId;
            this.expiresAt = expiresAt;
        }
    }

    private static class SmsCode {
        final String code;
        final String type;
        final long expiresAt;

        SmsCode(String code, String type, long expiresAt) {
            this.code = code;
            this.type = type;
            this.expiresAt = expiresAt;
        }
    }

    private final StubStore store = new StubStore();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Route> prefixRoutes = new ArrayList<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Object> refreshTokens = new HashMap<>();
    private final Map<String, Long> clientTokens = new HashMap<>();
    private final Map<String, String> clients = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, byte[]> fileBytes = new HashMap<>();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<Recorded>());
    private final SecureRandom random = new SecureRandom();
    private final Object lock = new Object();

    private long accessTokenTtlMillis = 2 * 60 * 60 * 1000L;
    private boolean requireClientToken = true;
    private HttpServer server;
    private ExecutorService executor;
    private int port;

    public StubServer() {
        // Each group of endpoints registers its routes.
        AccountRoutes.register(this);
        RegisterRoutes.register(this);
        MainRoutes.register(this);
        TeachRoutes.register(this);
        MineRoutes.register(this);
        MgrRoutes.register(this);
        ToolsRoutes.register(this);
        AttendanceRoutes.register(this);
        ChildRoutes.register(this);
        CourseRoutes.register(this);
        PlanRoutes.register(this);
        RecordRoutes.register(this);
        AlbumRoutes.register(this);
        EvaluationRoutes.register(this);
        ActivityRoutes.register(this);
        addTestRoutes();
    }

    // ------------------------------------------------------------------ life cycle

    /** Binds 127.0.0.1 on a free port, starts serving and returns the port. */
    public int start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        port = server.getAddress().getPort();
        return port;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public int port() {
        return port;
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    // ------------------------------------------------------------------ route table

    /** Adds an endpoint; under v1/ it needs a valid access token. */
    public StubServer route(String method, String path, Handler handler) {
        return add(method, path, false, handler);
    }

    /** Adds an endpoint that needs no access token (sign-up, login, pre-login lists, files). */
    public StubServer openRoute(String method, String path, Handler handler) {
        return add(method, path, true, handler);
    }

    private StubServer add(String method, String path, boolean open, Handler handler) {
        String p = StubRequest.normalisePath(path);
        String m = method.toUpperCase(Locale.ROOT);
        if (p.endsWith("/*")) {
            prefixRoutes.add(new Route(m, p.substring(0, p.length() - 1), open, handler));
        } else {
            routes.put(m + " " + p, new Route(m, p, open, handler));
        }
        return this;
    }

    private Route find(StubRequest req) {
        Route r = routes.get(req.method + " " + req.path);
        if (r == null) {
            r = routes.get("ANY " + req.path);
        }
        if (r != null) {
            return r;
        }
        for (Route pr : prefixRoutes) {
            if ((pr.method.equals(req.method) || pr.method.equals("ANY")) && req.path.startsWith(pr.path)) {
                req.pathRest = req.rawPath.substring(Math.min(req.rawPath.length(), pr.path.length()));
                return pr;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ serving

    private void serve(HttpExchange exchange) throws IOException {
        StubRequest req;
        try {
            byte[] body = StubRequest.readAll(exchange.getRequestBody());
            // The target is read as sent: java.net.URI would take "//v1/..." (the app's full-URL
            // calls) for an authority.
            String target = exchange.getRequestURI().toString();
            if (target.startsWith("http://") || target.startsWith("https://")) {
                int slash = target.indexOf('/', target.indexOf("//") + 2);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int q = target.indexOf('?');
            req = new StubRequest(exchange.getRequestMethod(), q < 0 ? target : target.substring(0, q),
                    q < 0 ? null : target.substring(q + 1), exchange.getRequestHeaders(), body);
        } catch (RuntimeException e) {
            send(exchange, 400, envelope(CODE_MISSING_PARAM, "bad request: " + e.getMessage(), null));
            return;
        }
        requests.add(new Recorded(req.method, req.path, new LinkedHashMap<>(req.params()),
                req.header("Authorization")));
        Route route = find(req);
        if (route == null) {
            System.err.println("[stub-server] no route for " + req.method + " " + req.path + " " + req.params());
            send(exchange, 404, envelope(CODE_NOT_FOUND, "no route " + req.path, null));
            return;
        }
        Object result;
        synchronized (lock) {
            try {
                resolveUser(req);
                if (!route.open && route.path.startsWith("v1/") && req.user == null) {
                    throw new Unauthorized();
                }
                result = route.handler.handle(req);
            } catch (Unauthorized e) {
                send(exchange, 401, envelope(401, "unauthorized", null));
                return;
            } catch (Fail f) {
                send(exchange, 200, envelope(f.code, f.getMessage(), null));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, envelope(500, String.valueOf(e), null));
                return;
            }
        }
        if (result instanceof Raw) {
            Raw raw = (Raw) result;
            exchange.getResponseHeaders().set("Content-Type", raw.contentType);
            writeBody(exchange, raw.status, raw.body);
        } else {
            send(exchange, 200, envelope(CODE_OK, "ok", result));
        }
    }

    private static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> env = new LinkedHashMap<>();
        env.put("ret_code", code);
        env.put("ret_msg", message);
        env.put("result", result);
        return env;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> envelope) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        writeBody(exchange, status, StubJson.write(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void writeBody(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // ------------------------------------------------------------------ tokens

    private static String stripBearer(String header) {
        if (header == null) {
            return null;
        }
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) {
            t = t.substring(7).trim();
        }
        return t.isEmpty() || "null".equals(t) ? null : t;
    }

    private void resolveUser(StubRequest req) {
        String token = stripBearer(req.header("Authorization"));
        req.token = token;
        if (token == null) {
            return;
        }
        Session s = accessTokens.get(token);
        if (s != null && s.expiresAt > System.currentTimeMillis()) {
            req.user = store.first("teacher", "teacher_id", s.teacherId);
        }
    }

    private String newToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Registers a client id/secret pair; with none registered, any non-empty pair is accepted. */
    public void addClient(String clientId, String clientSecret) {
        synchronized (lock) {
            clients.put(clientId, clientSecret);
        }
    }

    boolean clientAllowed(String clientId, String clientSecret) {
        if (clientId == null || clientId.isEmpty() || clientSecret == null || clientSecret.isEmpty()) {
            return false;
        }
        return clients.isEmpty() || clientSecret.equals(clients.get(clientId));
    }

    /** A client token (the client_credentials grant). */
    Map<String, Object> issueClientToken() {
        String token = newToken();
        clientTokens.put(token, System.currentTimeMillis() + accessTokenTtlMillis);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", token);
        result.put("token_type", "Bearer");
        result.put("expires_in", accessTokenTtlMillis / 1000);
        return result;
    }

    /**
     * For the routes that the app calls with its client token (sign-up, login, codes): a valid
     * client token, or a valid access token, or else a 401. Off with setRequireClientToken(false).
     */
    void checkClientToken(StubRequest req) {
        if (!requireClientToken || req.user != null) {
            return;
        }
        Long expires = req.token == null ? null : clientTokens.get(req.token);
        if (expires == null || expires < System.currentTimeMillis()) {
            throw new Unauthorized();
        }
    }

    /** New access and refresh tokens for the teacher; his earlier refresh token stops working. */
    Map<String, Object> issueUserTokens(Map<String, Object> teacher) {
        Object teacherId = teacher.get("teacher_id");
        List<String> stale = new ArrayList<>();
        for (Map.Entry<String, Object> e : refreshTokens.entrySet()) {
            if (StubStore.same(e.getValue(), teacherId)) {
                stale.add(e.getKey());
            }
        }
        for (String s : stale) {
            refreshTokens.remove(s);
        }
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Session(teacherId, System.currentTimeMillis() + accessTokenTtlMillis));
        refreshTokens.put(refresh, teacherId);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("access_token", access);
        result.put("token_type", "Bearer");
        result.put("expires_in", accessTokenTtlMillis / 1000);
        result.put("refresh_token", refresh);
        result.put("user_id", teacherId);
        result.put("teacher_id", teacherId);
        return result;
    }

    /** The teacher id the refresh token was issued to, or null when it is unknown or replaced. */
    Object teacherOfRefreshToken(String refreshToken) {
        return refreshToken == null ? null : refreshTokens.get(stripBearer(refreshToken));
    }

    /** Makes every access token issued so far expired (the next v1 call gets a 401). */
    public void expireAccessTokens() {
        synchronized (lock) {
            for (Map.Entry<String, Session> e : accessTokens.entrySet()) {
                e.setValue(new Session(e.getValue().teacherId, 0));
            }
        }
    }

    public void setAccessTokenTtlSeconds(long seconds) {
        accessTokenTtlMillis = seconds * 1000L;
    }

    public void setRequireClientToken(boolean require) {
        requireClientToken = require;
    }

    // ------------------------------------------------------------------ SMS codes

    /** "Sends" a 6-digit code to the phone: it is kept (10 minutes) for checking and for tests. */
    String sendSmsCode(String cellphone, String type) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(cellphone, new SmsCode(code, type, System.currentTimeMillis() + 10 * 60 * 1000L));
        return code;
    }

    boolean smsCodeValid(String cellphone, String code) {
        SmsCode sent = cellphone == null ? null : smsCodes.get(cellphone);
        return sent != null && code != null && sent.code.equals(code.trim())
                && sent.expiresAt > System.currentTimeMillis();
    }

    /** The last code "sent" to the phone, or null. */
    public String lastSmsCode(String cellphone) {
        synchronized (lock) {
            SmsCode sent = smsCodes.get(cellphone);
            return sent == null ? null : sent.code;
        }
    }

    /** The type ("login", "register", ...) of the last code sent to the phone, or null. */
    public String lastSmsCodeType(String cellphone) {
        synchronized (lock) {
            SmsCode sent = smsCodes.get(cellphone);
            return sent == null ? null : sent.type;
        }
    }

    // ------------------------------------------------------------------ files

    /** Stores an uploaded file and returns its row {key, url, name, size, content_type}. */
    Map<String, Object> storeFile(String key, String name, String contentType, byte[] bytes, Object teacherId) {
        String k = key == null || key.trim().isEmpty() ? newToken().substring(0, 16) + extension(name) : key.trim();
        fileBytes.put(k, bytes);
        store.delete("file", "key", k);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key", k);
        row.put("url", fileUrl(k));
        row.put("name", name);
        row.put("size", (long) bytes.length);
        row.put("content_type", contentType);
        row.put("teacher_id", teacherId);
        row.put("add_time", now());
        return store.insert("file", "file_id", row);
    }

    private static String extension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot > name.length() - 7 ? name.substring(dot).toLowerCase(Locale.ROOT) : "";
    }

    /** The URL a stored file is served at. */
    public String fileUrl(String key) {
        return baseUrl() + "files/" + key;
    }

    /**
     * What the app shows for a stored value that names a file: the URL of a stored key, a full URL
     * as is, otherwise null.
     */
    String urlOf(Object value) {
        if (value == null) {
            return null;
        }
        String v = StubStore.text(value);
        if (v.startsWith("http://") || v.startsWith("https://")) {
            return v;
        }
        return fileBytes.containsKey(v) ? fileUrl(v) : null;
    }

    // ------------------------------------------------------------------ store access and seeding

    public StubStore store() {
        return store;
    }

    /** Puts a row the app can't create (catalogues, parent-side data) into the collection. */
    public Map<String, Object> seed(String collection, Map<String, ?> row) {
        synchronized (lock) {
            return store.insert(collection, null, row);
        }
    }

    /** A copy of the collection's rows. */
    public List<Map<String, Object>> rows(String collection) {
        synchronized (lock) {
            List<Map<String, Object>> copy = new ArrayList<>();
            for (Map<String, Object> row : store.all(collection)) {
                copy.add(new LinkedHashMap<>(row));
            }
            return copy;
        }
    }

    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The last request to the path (normalised as the routes are), or null. */
    public Recorded lastRequest(String path) {
        String p = StubRequest.normalisePath(path);
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(p)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    @SuppressWarnings("unchecked")
    private void addTestRoutes() {
        openRoute("POST", "__seed/*", new Handler() {
            @Override
            public Object handle(StubRequest req) {
                String collection = req.pathRest().toLowerCase(Locale.ROOT);
                if (collection.isEmpty()) {
                    throw new Fail(CODE_MISSING_PARAM, "no collection");
                }
                Object body = req.json();
                List<Object> rows = new ArrayList<>();
                if (body instanceof List) {
                    rows.addAll((List<Object>) body);
                } else if (body instanceof Map) {
                    rows.add(body);
                } else {
                    throw new Fail(CODE_MISSING_PARAM, "a JSON object or array is needed");
                }
                int count = 0;
                for (Object row : rows) {
                    if (row instanceof Map) {
                        store.insert(collection, null, (Map<String, Object>) row);
                        count++;
                    }
                }
                return count;
            }
        });
        openRoute("GET", "__store/*", new Handler() {
            @Override
            public Object handle(StubRequest req) {
                return store.all(req.pathRest().toLowerCase(Locale.ROOT));
            }
        });
        openRoute("GET", "__sms/code", new Handler() {
            @Override
            public Object handle(StubRequest req) {
                SmsCode sent = smsCodes.get(req.need("cellphone"));
                if (sent == null) {
                    throw new Fail(CODE_NOT_FOUND, "no code sent");
                }
                return sent.code;
            }
        });
        // Generic upload: a `file` part and an optional `key` field.
        openRoute("POST", "upload/file", new Handler() {
            @Override
            public Object handle(StubRequest req) {
                StubRequest.Part part = req.file("file");
                if (part == null && !req.files().isEmpty()) {
                    part = req.files().get(0);
                }
                if (part == null) {
                    throw new Fail(CODE_MISSING_PARAM, "缺少文件");
                }
                Map<String, Object> row = storeFile(req.str("key"), part.filename, part.contentType, part.bytes,
                        req.userId());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("key", row.get("key"));
                result.put("url", row.get("url"));
                return result;
            }
        });
        openRoute("GET", "files/*", new Handler() {
            @Override
            public Object handle(StubRequest req) {
                byte[] bytes = fileBytes.get(req.pathRest());
                if (bytes == null) {
                    return new Raw(404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
                Map<String, Object> row = store.first("file", "key", req.pathRest());
                Object type = row == null ? null : row.get("content_type");
                return new Raw(200, type == null ? "application/octet-stream" : String.valueOf(type), bytes);
            }
        });
    }
}
