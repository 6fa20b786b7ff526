/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * One parsed request: query string, url-encoded or multipart form, JSON body, the "_method"
 * override the app uses (POST + _method=delete), the path parameters and the caller's session.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
    /** A file part of a multipart body. */
    public static final class FilePart {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] bytes;

        FilePart(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final HttpExchange exchange;
    public final String method;
    public final String path;
    public final Map<String, List<String>> query = new LinkedHashMap<>();
    public final Map<String, List<String>> form = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    public final byte[] body;
    public JsonObject json;
    public Map<String, String> params = Collections.emptyMap();
    public final String baseUrl;

    private final Store store;
    private Store.User user;
    private String token;

    Req(HttpExchange exchange, Store store, String path, String baseUrl) throws IOException {
        this.exchange = exchange;
        this.store = store;
        this.path = path;
        this.baseUrl = baseUrl;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), query);
        this.body = readAll(exchange.getRequestBody());

        String contentType = header("Content-Type");
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), form);
        } else if (ct.startsWith("multipart/")) {
            parseMultipart(contentType);
        } else if (body.length > 0 && (ct.contains("json") || looksLikeJsonObject())) {
            try {
                JsonElement el = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (el.isJsonObject()) json = el.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // not JSON after all; the raw body is still available
            }
        }

        String m = exchange.getRequestMethod().toUpperCase();
        String override = first(form, "_method");
        if (override == null) override = first(query, "_method");
        if ("POST".equals(m) && override != null && !override.isEmpty()) {
            m = override.toUpperCase();
        }
        this.method = m;
    }

    private boolean looksLikeJsonObject() {
        for (byte b : body) {
            if (b == ' ' || b == '\n' || b == '\r' || b == '\t') continue;
            return b == '{';
        }
        return false;
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** A value from the form (or multipart text part), else the query string. */
    public String param(String name) {
        String v = first(form, name);
        if (v == null) v = first(query, name);
        return v;
    }

    public List<String> params(String name) {
        List<String> out = new ArrayList<>();
        if (form.containsKey(name)) out.addAll(form.get(name));
        if (query.containsKey(name)) out.addAll(query.get(name));
        return out;
    }

    public String paramOr(String name, String fallback) {
        String v = param(name);
        return v == null ? fallback : v;
    }

    public boolean has(String name) {
        return param(name) != null;
    }

    public String path(String name) {
        return params.get(name);
    }

    public long pathLong(String name) {
        String v = params.get(name);
        try {
            return Long.parseLong(v);
        } catch (RuntimeException e) {
            throw ApiError.notFound("Not found: " + v);
        }
    }

    /** The token the app sends as "Authorization: token <t>" (THInterceptor / ApiInterceptor). */
    public String token() {
        if (token != null) return token;
        String auth = header("Authorization");
        if (auth != null) {
            String a = auth.trim();
            int sp = a.indexOf(' ');
            String scheme = sp > 0 ? a.substring(0, sp).toLowerCase() : "";
            if (scheme.equals("token") || scheme.equals("bearer")) {
                token = a.substring(sp + 1).trim();
                if (token.startsWith("token=")) token = token.substring(6);
            }
        }
        if (token == null) token = first(query, "auth_token");
        return token;
    }

    /** The signed-in user or null. */
    public Store.User userOrNull() {
        if (user == null) {
            String t = token();
            if (t != null && !t.isEmpty()) user = store.userForToken(t);
        }
        return user;
    }

    /** The signed-in user; a missing or unknown token is the app's 401 / code 1001. */
    public Store.User requireUser() {
        Store.User u = userOrNull();
        if (u == null) throw ApiError.unauthorized();
        return u;
    }

    // ---------------------------------------------------------------- parsing

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String first(Map<String, List<String>> map, String key) {
        List<String> l = map.get(key);
        return l == null || l.isEmpty() ? null : l.get(0);
    }

    static void parseUrlEncoded(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType) {
        String boundary = null;
        for (String p : contentType.split(";")) {
            p = p.trim();
            if (p.toLowerCase().startsWith("boundary=")) {
                boundary = p.substring(9);
                if (boundary.startsWith("\"") && boundary.endsWith("\"") && boundary.length() > 1) {
                    boundary = boundary.substring(1, boundary.length() - 1);
                }
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            // skip CRLF after the delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            readPart(start, end);
            pos = next;
        }
    }

    private void readPart(int start, int end) {
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int h = indexOf(body, sep, start);
        if (h < 0 || h > end) return;
        String headers = new String(body, start, h - start, StandardCharsets.UTF_8);
        byte[] value = new byte[end - (h + 4)];
        System.arraycopy(body, h + 4, value, 0, value.length);
        String name = null, filename = null, type = null;
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                name = dispositionParam(line, "name");
                filename = dispositionParam(line, "filename");
            } else if (lower.startsWith("content-type:")) {
                type = line.substring(13).trim();
            }
        }
        if (name == null) return;
        if (filename != null) {
            files.put(name, new FilePart(name, filename, type, value));
        } else {
            String text = new String(value, StandardCharsets.UTF_8);
            // A String part that went through a JSON converter arrives quoted.
            if (type != null && type.toLowerCase().contains("json") && text.length() >= 2
                    && text.startsWith("\"") && text.endsWith("\"")) {
                try {
                    text = JsonParser.parseString(text).getAsString();
                } catch (RuntimeException ignored) {
                }
            }
            form.computeIfAbsent(name, x -> new ArrayList<>()).add(text);
        }
    }

    private static String dispositionParam(String line, String key) {
        Map<String, String> out = new HashMap<>();
        for (String p : line.split(";")) {
            p = p.trim();
            int eq = p.indexOf('=');
            if (eq <= 0) continue;
            String k = p.substring(0, eq).trim().toLowerCase();
            String v = p.substring(eq + 1).trim();
            if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) v = v.substring(1, v.length() - 1);
            out.put(k, v);
        }
        return out.get(key);
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
