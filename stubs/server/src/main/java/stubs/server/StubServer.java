/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 *
 *   java -cp soltefen-stub-server-1.0.jar:gson-2.10.1.jar stubs.server.StubServer [port]
 *
 * Listens on 127.0.0.1 (default port 8732). System properties:
 *   soltefen.stub.db        JSON file the state is loaded from and saved to (default: memory only)
 *   soltefen.stub.data      directory for uploaded file bytes (default: <tmp>/soltefen-stub-data)
 *   soltefen.stub.publicUrl base URL handed to the app for the API, upload endpoint and CDN
 *                           (default: http://<Host header of the request>)
 *   soltefen.stub.switches  the account switches that the sign-in and auth answers turn on, comma
 *                           separated: timeline_book (in their config), open_baby_sticker,
 *                           calendar_event_tab_v2 (default: none, all off)
 *
 * The app builds its API base as <api host>/<locale> (R.string.url_add, or the debug server
 * locale: zh-TW, zh-CN, en, ja, ko), and the shop module its own as <shop host>/api, so a leading
 * locale or api segment is dropped before routing.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class StubServer {
    public static final int DEFAULT_PORT = 8732;
    /** The server locales the app puts first in its API paths. */
    static final Set<String> LOCALES = Set.of("zh-TW", "zh-CN", "en", "ja", "ko");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter ISO =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);

    private final Store store;
    private final Router router = new Router();
    private final MediaHandlers media;
    private HttpServer http;

    public StubServer(Store store) {
        this.store = store;
        AccountHandlers.register(router, store);
        BabyHandlers.register(router, store);
        MomentHandlers.register(router, store);
        ConfigHandlers.register(router, store);
        StickerHandlers.register(router, store);
        RecordHandlers.register(router, store);
        TagHandlers.register(router, store);
        ShopHandlers.register(router, store);
        SocialHandlers.register(router, store);
        ImHandlers.register(router, store);
        this.media = MediaHandlers.register(router, store);
        router.add("GET", "_stub/routes", r -> router.describe());
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        String db = System.getProperty("soltefen.stub.db");
        String dataDir = System.getProperty("soltefen.stub.data",
                Paths.get(System.getProperty("java.io.tmpdir"), "soltefen-stub-data").toString());
        Store store = new Store(db == null || db.isBlank() ? null : Paths.get(db), Paths.get(dataDir));
        StubServer server = new StubServer(store);
        server.start(port);
        System.err.println("[stub-server] listening on http://127.0.0.1:" + server.port()
                + " (db=" + (db == null ? "memory" : db) + ", data=" + dataDir + ")");
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 64);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newFixedThreadPool(8));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    static String iso(long millis) {
        return ISO.format(Instant.ofEpochMilli(millis));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Whether soltefen.stub.switches names the switch (read on each answer). */
    static boolean switchOn(String name) {
        return Arrays.asList(System.getProperty("soltefen.stub.switches", "").replace(" ", "").split(",")).contains(name);
    }

    private String baseUrl(HttpExchange ex) {
        String configured = System.getProperty("soltefen.stub.publicUrl");
        if (configured != null && !configured.isBlank()) {
            return configured.endsWith("/") ? configured.substring(0, configured.length() - 1) : configured;
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
        return "http://" + host;
    }

    private void handle(HttpExchange ex) throws IOException {
        String rawMethod = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String path = uri.getPath();
        int status = 500;
        try {
            if (media.isStoragePath(path)) {
                Router.Raw raw;
                synchronized (store) {
                    raw = media.storage(ex, path, baseUrl(ex));
                }
                status = raw.status;
                sendRaw(ex, raw);
                return;
            }
            String[] segs = Router.split(path);
            Req req = new Req(ex, store, path, baseUrl(ex));
            Router.Match m = router.match(req.method, segs);
            if ((m == null || m.handler == null) && segs.length > 1 && (LOCALES.contains(segs[0]) || "api".equals(segs[0]))) {
                Router.Match stripped = router.match(req.method, Arrays.copyOfRange(segs, 1, segs.length));
                if (stripped != null) m = stripped;
            }
            if (m == null) throw ApiError.notFound("No such endpoint: " + req.method + " " + path);
            if (m.handler == null) {
                throw new ApiError(405, 1405, "method_not_allowed", "Method not allowed: " + req.method + " " + path);
            }
            req.params = m.params;
            Object result;
            synchronized (store) {
                result = m.handler.handle(req);
                if (!"GET".equals(req.method) && !"HEAD".equals(req.method)) store.save();
            }
            if (result instanceof Router.Raw) {
                Router.Raw raw = (Router.Raw) result;
                status = raw.status;
                sendRaw(ex, raw);
            } else if (result instanceof Router.Status) {
                Router.Status s = (Router.Status) result;
                status = s.status;
                sendJson(ex, s.status, s.body);
            } else {
                status = 200;
                sendJson(ex, 200, result == null ? Map.of() : result);
            }
        } catch (ApiError e) {
            status = e.status;
            sendJson(ex, e.status, obj("code", e.code, "error", e.getMessage(), "type", e.type));
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            sendJson(ex, 500, obj("code", 1500, "error", "Server error: " + e, "type", "server_error"));
        } finally {
            System.err.println("[stub-server] " + rawMethod + " " + uri + " -> " + status);
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, status, bytes);
    }

    private static void sendRaw(HttpExchange ex, Router.Raw raw) throws IOException {
        if (raw.contentType != null) ex.getResponseHeaders().set("Content-Type", raw.contentType);
        raw.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        send(ex, raw.status, raw.body == null ? new byte[0] : raw.body);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
        if (head || status == 204 || bytes.length == 0) {
            if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Path path(String s) {
        return Paths.get(s);
    }
}
