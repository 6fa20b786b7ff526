/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Maps "METHOD path/{param}" patterns (as written in the app's Retrofit interfaces) to handlers.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Router {

    @FunctionalInterface
    public interface Handler {
        /** Returns what to send: a JSON-able object, or a {@link Raw}. */
        Object handle(Req req) throws Exception;
    }

    /** A non-JSON answer (stored file bytes, XML). */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] body;
        public final Map<String, String> headers = new HashMap<>();

        public Raw(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public Raw header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    /** An answer with a status other than 200. */
    public static final class Status {
        public final int status;
        public final Object body;

        public Status(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String[] segments, Handler handler) {
            this.method = method;
            this.segments = segments;
            this.handler = handler;
        }
    }

    public static final class Match {
        public final Handler handler;
        public final Map<String, String> params;
        public final boolean methodMismatch;

        Match(Handler handler, Map<String, String> params, boolean methodMismatch) {
            this.handler = handler;
            this.params = params;
            this.methodMismatch = methodMismatch;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final List<String> described = new ArrayList<>();

    public void add(String method, String pattern, Handler handler) {
        String[] segs = split(pattern);
        routes.add(new Route(method, segs, handler));
        described.add(method + " /" + String.join("/", segs));
    }

    public List<String> describe() {
        return described;
    }

    static String[] split(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    /**
     * Literal routes win over ones that start with a {param} (so "moments/5/comments" and
     * "{type}/{id}/comments" both work). Returns null when nothing matches the path at all.
     */
    public Match match(String method, String[] segs) {
        Match best = null;
        int bestScore = -1;
        boolean pathMatched = false;
        for (Route r : routes) {
            if (r.segments.length != segs.length) continue;
            Map<String, String> params = new HashMap<>();
            int score = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length; i++) {
                String p = r.segments[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segs[i]);
                } else if (p.equals(segs[i])) {
                    score++;
                } else {
                    ok = false;
                    break;
                }
            }
            if (!ok) continue;
            pathMatched = true;
            if (!r.method.equals(method) && !("HEAD".equals(method) && "GET".equals(r.method))) continue;
            if (score > bestScore) {
                best = new Match(r.handler, params, false);
                bestScore = score;
            }
        }
        if (best == null && pathMatched) return new Match(null, Map.of(), true);
        return best;
    }
}
