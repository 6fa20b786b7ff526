/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Everything the stand-in knows, kept in memory. When the system property soltefen.stub.db
 * names a file, the state is read from it at start and written back after every change.
 * Uploaded file bytes live under the data dir (system property soltefen.stub.data).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    public static final class User {
        public long id;
        public String email;
        public String phone;
        public String phone_code;
        public String password_salt;
        public String password_hash;
        public String name;
        public String nickname;
        public String gender;
        public String birthday;
        public String location;
        public String bio;
        public String profile_picture;
        public String role;
        public String sign_up_from;
        public long created_at;
        public long updated_at;
        /** The user's last visit (the last auth answer: sign-up, login or the app's start); 0 before the first. */
        public long accessed_at;
        public Map<String, Boolean> setting = new LinkedHashMap<>();
        /** A family member made by another user (a child, or a relative without an account yet). */
        public boolean is_baby;
        public long created_by;
        /** The member's own album (a Baby); 0 until one is made. */
        public long linked_baby_id;
        /** A child's account handed over to the child's own phone (babies/{id}/turn_over): the child's own from then on. */
        public boolean adopted;
    }

    public static final class Session {
        public String token;
        public long user_id;
        public String device_token;
        public long created_at;
    }

    public static final class Baby {
        public long id;
        public long user_id;
        public String name;
        public String first_name;
        public String last_name;
        public String gender;
        public String birthday;
        public String address;
        public String utc_offset;
        public String avatar;
        public String background;
        /** An adult member's own album (BabyHandlers.linkedBaby): not listed among the user's babies. */
        public boolean personal;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    /** A user's place in a baby's family: relation ("mom", "dad" ...), permission, family flag. */
    public static final class Relationship {
        public long id;
        public long baby_id;
        public long user_id;
        public String relation;
        public String permission;
        public boolean family;
        public String remark;
        public long added_by;
        public long created_at;
        public long updated_at;
    }

    public static final class Invitation {
        public long id;
        public String code;
        public long baby_id;
        public long invitor_id;
        public String name;
        public String uid;
        public String relation;
        public String permission;
        public String provider;
        public String type;
        public boolean family;
        public String request_id;
        public boolean active = true;
        public boolean accepted;
        public Long invitee_id;
        public long created_at;
        public long updated_at;
    }

    public static final class Moment {
        public long id;
        public String client_id;
        public long baby_id;
        public long user_id;
        public String type;
        public String content;
        /** A rich-text (diary) moment's blocks: the CapsuleServerModel JSON the app sends as moment.fields. */
        public String fields;
        public String event_caption;
        public long taken_at_gmt;
        public String privacy;
        public String picture;
        /** The photo editor's saved picture and its edits (ShortVideoEditMeta JSON), set by PUT moments/{id}. */
        public String beauty_picture;
        public String edits;
        /** The faces the app found on the picture (the JSON text it reports through PUT moments/update_faces). */
        public String faces;
        public String video;
        public String audio;
        public long duration;
        public int picture_width;
        public int picture_height;
        public Long picture_raw_file_size;
        public String service;
        public String source;
        public Double lat;
        public Double lng;
        public List<String> visible_for_ids;
        /** Set by PUT moments/{id} (the favourite, sent as the text "true"/"false"). */
        public boolean star;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    public static final class Comment {
        public long id;
        public String target_type;
        public String target_id;
        public long user_id;
        public String content;
        public Long reply_to_id;
        public List<Long> ats;
        public boolean active = true;
        public long created_at;
    }

    public static final class Like {
        public long id;
        public String target_type;
        public String target_id;
        public long user_id;
        public String display_name;
        public String like_type;
        public long created_at;
    }

    /** Credentials handed out by the upload-token call; uploads must carry security_token. */
    public static final class UploadCredential {
        public String access_key_id;
        public String access_key_secret;
        public String security_token;
        public long user_id;
        public long expiration; // seconds
    }

    public static final class StoredObject {
        public String key;
        public long user_id;
        public long size;
        public String content_type;
        public String etag;
        public long created_at;
    }

    public static final class VerifyCode {
        public String phone;
        public String phone_code;
        public String code;
        public long expires_at;
    }

    /** A device's marks of local photos already uploaded (lines "id|baby_id|user_id|mtime|path|size"). */
    public static final class SyncedPaths {
        public long user_id;
        public String device_id;
        public long version;
        public String data = "";
        public long updated_at;
    }

    /** A family letter (time capsule) written by user_id to the baby baby_id, kept sealed until reveal_on. */
    public static final class Letter {
        public long id;
        public long baby_id;
        public long user_id;
        public String client_id;
        public String reveal_case;
        public String reveal_age;
        public String reveal_on;
        public Integer reveal_offline_days;
        public String location;
        public String lat;
        public String lng;
        public String weather_text;
        public int weather_code;
        /** The letter's body as the app sends it: a CapsuleServerModel in JSON text. */
        public String content;
        public String mail_type;
        public String mail_to;
        public String sms_to;
        public String privacy;
        public Boolean insurance;
        public boolean blocked;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    /** The persisted state. */
    public static final class Data {
        // Five digits at least: the app takes a shorter moment id for one not yet on the server.
        public long next_id = 100000;
        public List<User> users = new ArrayList<>();
        public List<Session> sessions = new ArrayList<>();
        public List<Baby> babies = new ArrayList<>();
        public List<Relationship> relationships = new ArrayList<>();
        public List<Invitation> invitations = new ArrayList<>();
        /** Shared invitation codes (invite_codes): one per inviter, baby and kind, used by anyone who opens it. */
        public List<Invitation> invite_codes = new ArrayList<>();
        public List<Moment> moments = new ArrayList<>();
        /** The pictures, videos and voices a diary or letter names in its fields (POST baby_contents), not on the timeline. */
        public List<Moment> contents = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        public List<Like> likes = new ArrayList<>();
        public List<UploadCredential> upload_credentials = new ArrayList<>();
        public List<StoredObject> objects = new ArrayList<>();
        public List<VerifyCode> verify_codes = new ArrayList<>();
        public List<SyncedPaths> synced_paths = new ArrayList<>();
        public List<Letter> letters = new ArrayList<>();
        public Map<String, String> event_covers = new LinkedHashMap<>(); // event id -> its cover moment ids, comma-joined
        public RecordHandlers.Data records = new RecordHandlers.Data();
        public TagHandlers.Data tags = new TagHandlers.Data();
        public ShopHandlers.Data shop = new ShopHandlers.Data();
        public SocialHandlers.Data social = new SocialHandlers.Data();
        public BabyHandlers.Data family = new BabyHandlers.Data();
        public AccountHandlers.Data account = new AccountHandlers.Data();
        public ConfigHandlers.Data materials = new ConfigHandlers.Data();
        public StickerHandlers.Data stickers = new StickerHandlers.Data();
        public ImHandlers.Data im = new ImHandlers.Data();
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public final Data data;
    public final Path dbFile;
    public final Path dataDir;

    public Store(Path dbFile, Path dataDir) throws IOException {
        this.dbFile = dbFile;
        this.dataDir = dataDir;
        Files.createDirectories(dataDir);
        Data loaded = null;
        if (dbFile != null && Files.isRegularFile(dbFile)) {
            loaded = GSON.fromJson(Files.readString(dbFile, StandardCharsets.UTF_8), Data.class);
        }
        this.data = loaded != null ? loaded : new Data();
    }

    public synchronized long nextId() {
        return ++data.next_id;
    }

    /** Writes the state to soltefen.stub.db, when set (temp file + rename). */
    public synchronized void save() {
        if (dbFile == null) return;
        try {
            Path parent = dbFile.toAbsolutePath().getParent();
            if (parent != null) Files.createDirectories(parent);
            Path tmp = dbFile.resolveSibling(dbFile.getFileName() + ".tmp");
            Files.writeString(tmp, GSON.toJson(data), StandardCharsets.UTF_8);
            Files.move(tmp, dbFile, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.err.println("[stub-server] could not save " + dbFile + ": " + e);
        }
    }

    // ---------------------------------------------------------------- lookups

    public synchronized User userForToken(String token) {
        for (Session s : data.sessions) {
            if (s.token.equals(token)) return user(s.user_id);
        }
        return null;
    }

    public synchronized User user(long id) {
        for (User u : data.users) if (u.id == id) return u;
        return null;
    }

    /** Finds an account by e-mail (case-insensitive) or by phone (+ phone code when given). */
    public synchronized User userByLogin(String login, String phoneCode) {
        if (login == null || login.isBlank()) return null;
        String l = login.trim();
        for (User u : data.users) {
            if (u.email != null && u.email.equalsIgnoreCase(l)) return u;
        }
        String digits = normalizePhone(l);
        String code = normalizePhone(phoneCode);
        for (User u : data.users) {
            if (u.phone == null || !u.phone.equals(digits)) continue;
            if (code.isEmpty() || u.phone_code == null || u.phone_code.equals(code)) return u;
        }
        return null;
    }

    public synchronized Baby baby(long id) {
        for (Baby b : data.babies) if (b.id == id && b.active) return b;
        return null;
    }

    public synchronized Relationship relationship(long babyId, long userId) {
        for (Relationship r : data.relationships) {
            if (r.baby_id == babyId && r.user_id == userId) return r;
        }
        return null;
    }

    public synchronized Relationship relationshipById(long id) {
        for (Relationship r : data.relationships) if (r.id == id) return r;
        return null;
    }

    public synchronized Moment moment(long id) {
        for (Moment m : data.moments) if (m.id == id) return m;
        return null;
    }

    public synchronized Session newSession(long userId, String deviceToken) {
        Session s = new Session();
        s.token = randomHex(24);
        s.user_id = userId;
        s.device_token = deviceToken;
        s.created_at = System.currentTimeMillis();
        data.sessions.add(s);
        return s;
    }

    // ---------------------------------------------------------------- helpers

    public static String normalizePhone(String s) {
        if (s == null) return "";
        return s.replaceAll("[^0-9]", "");
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    public static void setPassword(User u, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        u.password_salt = Base64.getEncoder().encodeToString(salt);
        u.password_hash = hash(password, salt);
    }

    public static boolean checkPassword(User u, String password) {
        if (u.password_hash == null || password == null) return false;
        byte[] salt = Base64.getDecoder().decode(u.password_salt);
        return java.security.MessageDigest.isEqual(
                hash(password, salt).getBytes(StandardCharsets.US_ASCII),
                u.password_hash.getBytes(StandardCharsets.US_ASCII));
    }

    private static String hash(String password, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 20000, 256);
            byte[] out = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
