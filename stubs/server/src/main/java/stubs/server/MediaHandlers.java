/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * The media path. The app asks for upload credentials (GET moments/new -> UploadTokenFile),
 * then uploads with the Aliyun OSS SDK to token.endpoint/token.bucket, and later shows pictures
 * from the CDN URL the server config names for the moment's service. Here the endpoint is this
 * server, the bucket is "stubmedia", and both the upload and the CDN path are
 *   /stubmedia/<key>
 * (the OSS SDK uses that path style when the endpoint host is an IP address such as 127.0.0.1).
 * Supported object calls: PUT (with x-oss-hash-crc64ecma and ETag in the answer, Content-MD5
 * checked), GET/HEAD (public, like a CDN), DELETE, multipart upload (POST ?uploads, PUT
 * ?partNumber&uploadId, POST ?uploadId, GET ?uploadId, DELETE ?uploadId) and the image-persist
 * "sys/saveas" copy. Writes need the security token handed out with the credentials (header
 * x-oss-security-token), the user's own "Authorization: token ..." or, for a chat message's file
 * (the NIM stand-in's PUT of stubmedia/im/...), its IM account and token (X-IM-Account,
 * X-IM-Token). Bytes go to
 * <data dir>/objects/<key>.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.StubServer.obj;

final class MediaHandlers {
    static final String BUCKET = "stubmedia";
    /** The service name moments carry; the app maps it to a CDN host through config.cdns. */
    static final String SERVICE = "aliyun_cn";
    static final long TOKEN_SECONDS = 3600;

    private final Store store;

    private MediaHandlers(Store store) {
        this.store = store;
    }

    static MediaHandlers register(Router r, Store store) {
        MediaHandlers h = new MediaHandlers(store);
        r.add("GET", "moments/new", q -> h.uploadToken(q));
        return h;
    }

    static String publicBase(String baseUrl) {
        return baseUrl + "/" + BUCKET;
    }

    // ---------------------------------------------------------------- upload token

    /** UploadTokenFile: service, key prefixes, expiry (seconds) and one current STS-like token. */
    private Object uploadToken(Req q) {
        Store.User u = q.requireUser();
        long now = System.currentTimeMillis() / 1000;
        Store.UploadCredential c = new Store.UploadCredential();
        c.access_key_id = "STUB" + Store.randomHex(8).toUpperCase();
        c.access_key_secret = Store.randomHex(20);
        c.security_token = Store.randomHex(24);
        c.user_id = u.id;
        c.expiration = now + TOKEN_SECONDS;
        store.data.upload_credentials.removeIf(x -> x.expiration < now);
        store.data.upload_credentials.add(c);
        Map<String, Object> paths = obj("pictures", "pictures/" + u.id, "videos", "videos/" + u.id, "audios", "audios/" + u.id);
        Map<String, Object> token = obj("bucket", BUCKET, "region", "local", "endpoint", q.baseUrl,
                "access_key_id", c.access_key_id, "access_key_secret", c.access_key_secret,
                "access", c.access_key_id, "secret", c.access_key_secret,
                "sts_token", c.security_token, "securitytoken", c.security_token,
                "expiration", c.expiration, "current", true);
        Map<String, Object> out = obj("service", SERVICE, "paths", paths,
                "expires_in", TOKEN_SECONDS, "expiration", c.expiration, "has_accelerate", false,
                "tokens", List.of(token));
        out.putAll(paths);
        return out;
    }

    /** Keeps a file sent inside a multipart form (avatar, background) and returns its URL. */
    static String storeAttachment(Store store, Req q, long userId, String prefix, Req.FilePart part) {
        String ext = "";
        if (part.filename != null && part.filename.lastIndexOf('.') > 0) {
            ext = part.filename.substring(part.filename.lastIndexOf('.')).replaceAll("[^A-Za-z0-9.]", "");
        }
        String key = prefix + "/" + userId + "/" + Store.randomHex(8) + ext;
        try {
            new MediaHandlers(store).write(key, part.bytes, part.contentType, userId);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return publicBase(q.baseUrl) + "/" + key;
    }

    // ---------------------------------------------------------------- placeholder files

    /** Puts a catalogue's file (ConfigHandlers' materials) into the object store once, owned by no user. */
    static void placeholder(Store store, String key, byte[] bytes, String contentType) {
        MediaHandlers h = new MediaHandlers(store);
        if (Files.isRegularFile(h.objectPath(key))) return;
        try {
            h.write(key, bytes, contentType, 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A plain square of one colour, as PNG. */
    static byte[] png(int rgb, int side) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(side, side, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < side; x++) for (int y = 0; y < side; y++) img.setRGB(x, y, rgb);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * A PAG file as libpag writes one: "PAG", version 1, the body's length (32 bits, little-endian),
     * 0 for no compression, then the body's tags (a 16-bit code and length, the code in the upper 10
     * bits, a length of 63 followed by a 32-bit one; code 0 ends a list). Its one vector composition
     * (code 2: id 1, then its tags) holds no layers, only a soundtrack (AudioBytes, code 55: the byte
     * count and the bytes, then the start time 0; numbers 7 bits a byte, lowest first).
     */
    static byte[] pag(byte[] audio) {
        java.io.ByteArrayOutputStream sound = new java.io.ByteArrayOutputStream();
        encoded(sound, audio.length);
        sound.writeBytes(audio);
        encoded(sound, 0);
        java.io.ByteArrayOutputStream composition = new java.io.ByteArrayOutputStream();
        encoded(composition, 1);
        tag(composition, 55, sound.toByteArray());
        tag(composition, 0, new byte[0]);
        java.io.ByteArrayOutputStream body = new java.io.ByteArrayOutputStream();
        tag(body, 2, composition.toByteArray());
        tag(body, 0, new byte[0]);
        byte[] b = body.toByteArray();
        java.nio.ByteBuffer file = java.nio.ByteBuffer.allocate(9 + b.length).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        file.put(new byte[]{'P', 'A', 'G', 1}).putInt(b.length).put((byte) 0).put(b);
        return file.array();
    }

    private static void tag(java.io.ByteArrayOutputStream out, int code, byte[] content) {
        int head = code << 6 | Math.min(content.length, 63);
        out.write(head & 0xFF);
        out.write(head >>> 8);
        if (content.length >= 63) {
            for (int i = 0; i < 4; i++) out.write(content.length >>> (8 * i) & 0xFF);
        }
        out.writeBytes(content);
    }

    private static void encoded(java.io.ByteArrayOutputStream out, long value) {
        do {
            int low = (int) (value & 127);
            value >>>= 7;
            out.write(value != 0 ? low | 128 : low);
        } while (value != 0);
    }

    /** A zip holding one file (a filter's package: its lookup image). */
    static byte[] zip(String name, byte[] bytes) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(out)) {
            z.putNextEntry(new java.util.zip.ZipEntry(name));
            z.write(bytes);
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A silent mono 8 kHz 8-bit WAV of the given seconds. */
    static byte[] silentWav(int seconds) {
        int n = 8000 * seconds;
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + n).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(n);
        while (b.hasRemaining()) b.put((byte) 128);
        return b.array();
    }

    // ---------------------------------------------------------------- object storage

    boolean isStoragePath(String path) {
        return path.equals("/" + BUCKET) || path.startsWith("/" + BUCKET + "/");
    }

    Router.Raw storage(HttpExchange ex, String path, String baseUrl) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        String key = path.length() > BUCKET.length() + 2 ? path.substring(BUCKET.length() + 2) : "";
        Map<String, List<String>> query = new LinkedHashMap<>();
        Req.parseUrlEncoded(ex.getRequestURI().getRawQuery(), query);
        if (key.isEmpty() || key.contains("..") || key.startsWith("/") || key.contains("\\")) {
            return ossError(400, "InvalidObjectName", "The object key is not valid.", key);
        }
        if ("GET".equals(method) && !query.containsKey("uploadId") || "HEAD".equals(method)) {
            return read(key);
        }
        Long userId = writer(ex);
        if (userId == null) {
            return ossError(403, "AccessDenied", "A valid x-oss-security-token (from GET moments/new) is required.", key);
        }
        byte[] body = Req.readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        if ("POST".equals(method) && query.containsKey("uploads")) return initiate(key, contentType, userId);
        if ("PUT".equals(method) && query.containsKey("uploadId")) {
            return uploadPart(key, Req.first(query, "uploadId"), Req.first(query, "partNumber"), body);
        }
        if ("POST".equals(method) && query.containsKey("uploadId")) {
            return complete(key, Req.first(query, "uploadId"), body, baseUrl, userId);
        }
        if ("GET".equals(method) && query.containsKey("uploadId")) return listParts(key, Req.first(query, "uploadId"));
        if ("DELETE".equals(method) && query.containsKey("uploadId")) {
            deleteTree(uploadDir(Req.first(query, "uploadId")));
            return new Router.Raw(204, null, null);
        }
        if ("POST".equals(method) && query.containsKey("x-oss-process")) return persist(key, body);
        if ("PUT".equals(method)) {
            String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest("MD5", body)))) {
                return ossError(400, "InvalidDigest", "The Content-MD5 you specified did not match what was received.", key);
            }
            Store.StoredObject o = write(key, body, contentType, userId);
            return new Router.Raw(200, null, null).header("ETag", o.etag)
                    .header("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)))
                    .header("x-oss-request-id", Store.randomHex(12));
        }
        if ("DELETE".equals(method)) {
            Files.deleteIfExists(objectPath(key));
            store.data.objects.removeIf(o -> o.key.equals(key));
            store.save();
            return new Router.Raw(204, null, null);
        }
        return ossError(405, "MethodNotAllowed", "Not supported here: " + method, key);
    }

    private Long writer(HttpExchange ex) {
        String sec = ex.getRequestHeaders().getFirst("x-oss-security-token");
        long now = System.currentTimeMillis() / 1000;
        if (sec != null) {
            for (Store.UploadCredential c : store.data.upload_credentials) {
                if (c.security_token.equals(sec) && c.expiration >= now) return c.user_id;
            }
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.toLowerCase().startsWith("token ")) {
            Store.User u = store.userForToken(auth.substring(6).trim());
            if (u != null) return u.id;
        }
        String im = ex.getRequestHeaders().getFirst("X-IM-Account");
        String imToken = ex.getRequestHeaders().getFirst("X-IM-Token");
        if (im != null && imToken != null && imToken.equals(store.data.im.tokens.get(im))) return Long.parseLong(im.substring(2));
        return null;
    }

    private Router.Raw read(String key) throws IOException {
        Path p = objectPath(key);
        // an image style after "!" (the shelf's "!sthumb"), which OSS's CDN answers with the sized picture: here the picture itself
        if (!Files.isRegularFile(p) && key.indexOf('!') > 0) return read(key.substring(0, key.indexOf('!')));
        if (!Files.isRegularFile(p)) return ossError(404, "NoSuchKey", "The specified key does not exist.", key);
        Store.StoredObject meta = null;
        for (Store.StoredObject o : store.data.objects) if (o.key.equals(key)) meta = o;
        String type = meta != null && meta.content_type != null ? meta.content_type : URLConnection.guessContentTypeFromName(key);
        Router.Raw raw = new Router.Raw(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(p));
        if (meta != null) raw.header("ETag", meta.etag);
        return raw;
    }

    Store.StoredObject write(String key, byte[] bytes, String contentType, long userId) throws IOException {
        Path p = objectPath(key);
        Files.createDirectories(p.getParent());
        Files.write(p, bytes);
        store.data.objects.removeIf(o -> o.key.equals(key));
        Store.StoredObject o = new Store.StoredObject();
        o.key = key;
        o.user_id = userId;
        o.size = bytes.length;
        o.content_type = contentType;
        o.etag = "\"" + HexFormat.of().withUpperCase().formatHex(digest("MD5", bytes)) + "\"";
        o.created_at = System.currentTimeMillis();
        store.data.objects.add(o);
        store.save();
        return o;
    }

    private Path objectPath(String key) {
        return store.dataDir.resolve("objects").resolve(key).normalize();
    }

    private Path uploadDir(String uploadId) {
        return store.dataDir.resolve("multipart").resolve(uploadId.replaceAll("[^A-Za-z0-9]", ""));
    }

    private Router.Raw initiate(String key, String contentType, long userId) throws IOException {
        String id = Store.randomHex(16).toUpperCase();
        Path dir = uploadDir(id);
        Files.createDirectories(dir);
        Files.writeString(dir.resolve("meta"), key + "\n" + userId + "\n" + (contentType == null ? "" : contentType));
        return xml(200, "<InitiateMultipartUploadResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key)
                + "</Key><UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
    }

    private Router.Raw uploadPart(String key, String uploadId, String partNumber, byte[] body) throws IOException {
        Path dir = uploadDir(uploadId);
        if (!Files.isDirectory(dir)) return ossError(404, "NoSuchUpload", "The specified upload does not exist.", key);
        int n;
        try {
            n = Integer.parseInt(partNumber);
        } catch (RuntimeException e) {
            return ossError(400, "InvalidArgument", "partNumber is required.", key);
        }
        Files.write(dir.resolve(String.format("part-%05d", n)), body);
        return new Router.Raw(200, null, null)
                .header("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(digest("MD5", body)) + "\"")
                .header("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
    }

    private Router.Raw complete(String key, String uploadId, byte[] body, String baseUrl, long userId) throws IOException {
        Path dir = uploadDir(uploadId);
        if (!Files.isDirectory(dir)) return ossError(404, "NoSuchUpload", "The specified upload does not exist.", key);
        List<Integer> numbers = new ArrayList<>();
        Matcher m = Pattern.compile("<PartNumber>\\s*(\\d+)\\s*</PartNumber>").matcher(new String(body, StandardCharsets.UTF_8));
        while (m.find()) numbers.add(Integer.parseInt(m.group(1)));
        if (numbers.isEmpty()) {
            try (var files = Files.list(dir)) {
                files.map(f -> f.getFileName().toString()).filter(f -> f.startsWith("part-")).sorted()
                        .forEach(f -> numbers.add(Integer.parseInt(f.substring(5))));
            }
        }
        java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
        for (int n : numbers) {
            Path part = dir.resolve(String.format("part-%05d", n));
            if (!Files.isRegularFile(part)) return ossError(400, "InvalidPart", "Part " + n + " was not uploaded.", key);
            all.write(Files.readAllBytes(part));
        }
        String[] meta = Files.readString(dir.resolve("meta")).split("\n", -1);
        byte[] bytes = all.toByteArray();
        Store.StoredObject o = write(key, bytes, meta.length > 2 && !meta[2].isEmpty() ? meta[2] : null, userId);
        deleteTree(dir);
        return xml(200, "<CompleteMultipartUploadResult><Location>" + esc(publicBase(baseUrl) + "/" + key)
                + "</Location><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + esc(o.etag)
                + "</ETag></CompleteMultipartUploadResult>")
                .header("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(bytes)));
    }

    private Router.Raw listParts(String key, String uploadId) throws IOException {
        Path dir = uploadDir(uploadId);
        if (!Files.isDirectory(dir)) return ossError(404, "NoSuchUpload", "The specified upload does not exist.", key);
        StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + BUCKET + "</Bucket><Key>" + esc(key)
                + "</Key><UploadId>" + esc(uploadId) + "</UploadId><PartNumberMarker>0</PartNumberMarker>"
                + "<NextPartNumberMarker>0</NextPartNumberMarker><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
        try (var files = Files.list(dir)) {
            for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                String name = f.getFileName().toString();
                if (!name.startsWith("part-")) continue;
                byte[] b = Files.readAllBytes(f);
                sb.append("<Part><PartNumber>").append(Integer.parseInt(name.substring(5))).append("</PartNumber>")
                        .append("<LastModified>").append(StubServer.iso(Files.getLastModifiedTime(f).toMillis())).append("</LastModified>")
                        .append("<ETag>\"").append(HexFormat.of().withUpperCase().formatHex(digest("MD5", b))).append("\"</ETag>")
                        .append("<Size>").append(b.length).append("</Size></Part>");
            }
        }
        return xml(200, sb.append("</ListPartsResult>").toString());
    }

    /** Image persist: "x-oss-process=<ops>|sys/saveas,o_<base64 key>,b_<base64 bucket>" copies the object. */
    private Router.Raw persist(String key, byte[] body) throws IOException {
        String text = new String(body, StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("o_([A-Za-z0-9_\\-=+/]+)").matcher(text);
        Path src = objectPath(key);
        if (!Files.isRegularFile(src)) return ossError(404, "NoSuchKey", "The specified key does not exist.", key);
        String target = key;
        if (m.find()) {
            String enc = m.group(1);
            try {
                target = new String(Base64.getUrlDecoder().decode(enc.replace('+', '-').replace('/', '_')), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return ossError(400, "InvalidArgument", "Bad saveas target.", key);
            }
        }
        if (target.contains("..") || target.startsWith("/")) return ossError(400, "InvalidObjectName", "Bad saveas target.", target);
        byte[] bytes = Files.readAllBytes(src);
        Store.StoredObject src0 = null;
        for (Store.StoredObject o : store.data.objects) if (o.key.equals(key)) src0 = o;
        Store.StoredObject o = write(target, bytes, src0 == null ? null : src0.content_type, src0 == null ? 0 : src0.user_id);
        byte[] json = StubServer.GSON.toJson(obj("bucket", BUCKET, "fileSize", o.size, "object", target, "status", "OK"))
                .getBytes(StandardCharsets.UTF_8);
        return new Router.Raw(200, "application/json", json);
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (var files = Files.walk(dir)) {
            for (Path p : (Iterable<Path>) files.sorted((a, b) -> b.compareTo(a))::iterator) Files.deleteIfExists(p);
        }
    }

    private static Router.Raw xml(int status, String body) {
        return new Router.Raw(status, "application/xml",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8))
                .header("x-oss-request-id", Store.randomHex(12));
    }

    private static Router.Raw ossError(int status, String code, String message, String key) {
        return xml(status, "<Error><Code>" + code + "</Code><Message>" + esc(message) + "</Message><Key>" + esc(key)
                + "</Key><RequestId>" + Store.randomHex(12) + "</RequestId></Error>");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] digest(String alg, byte[] data) {
        try {
            return MessageDigest.getInstance(alg).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final long[] CRC_TABLE = new long[256];

    static {
        final long poly = 0xC96C5795D7870F42L; // ECMA-182, reflected, as OSS computes it
        for (int n = 0; n < 256; n++) {
            long crc = n;
            for (int k = 0; k < 8; k++) crc = (crc & 1) == 1 ? (crc >>> 1) ^ poly : crc >>> 1;
            CRC_TABLE[n] = crc;
        }
    }

    /** CRC-64/ECMA (the value OSS returns in x-oss-hash-crc64ecma). */
    static long crc64(byte[] data) {
        long crc = ~0L;
        for (byte b : data) crc = CRC_TABLE[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        return ~crc;
    }
}
