/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * The baby stickers (TorvoVelApi), which the app offers when the sign-in answer turns on
 * open_baby_sticker (soltefen.stub.switches): a baby's sticker avatars, each made when the app asks
 * for one from a picture it has uploaded (generate_avatar: the picture itself is the avatar, no face
 * is cut out here), listed to the app by their update number (usn) and deleted on request; and a
 * tiny seeded sticker catalogue (categories, each sticker a plain coloured background with the
 * avatar's place on it, as placeholder files in the media store), its recommended list (made with
 * the baby's newest avatar), and the uses reported of a sticker. This server makes no avatar on its own (stop_original_generation).
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.obj;

final class StickerHandlers {
    private StickerHandlers() {
    }

    static final int PAGE = 20;

    /** The avatars made and the uses reported (the catalogue is seeded, not kept). */
    static final class Data {
        public List<Avatar> avatars = new ArrayList<>();
        public List<Usage> usages = new ArrayList<>();
    }

    /** A sticker avatar of a baby: the uploaded picture (image_key) it was made from. */
    static final class Avatar {
        public long id;
        public long baby_id;
        public long user_id;
        public String image_key;
        public String from;
        public boolean active = true;
        public long usn;
        public long created_at;
    }

    /** A sticker shown, saved or shared with an avatar (usage_action). */
    static final class Usage {
        public long sticker_id;
        public long baby_id;
        public long user_id;
        public String action;
        public String avatar_id;
        public long created_at;
    }

    /** A catalogue sticker: its category, the mood its avatar is picked by, its colour. */
    record Sticker(long id, long category, String name, String mood, boolean recommend, int rgb) {
    }

    static final Map<Long, String> CATEGORIES = Map.of(1L, "Happy", 2L, "Funny");
    static final List<Sticker> STICKERS = List.of(
            new Sticker(11, 1, "Sunny", "happy", true, 0xFFD54F),
            new Sticker(12, 1, "Party", "happy", false, 0xF06292),
            new Sticker(21, 2, "Silly", "funny", true, 0x81C784),
            new Sticker(22, 2, "Yawn", "sleeping", false, 0x64B5F6));
    /** Where a sticker's avatar goes: x, y, width, height as parts of the sticker. */
    static final List<Float> FACE = List.of(0.25f, 0.2f, 0.5f, 0.5f);

    static void register(Router r, Store store) {
        for (Sticker s : STICKERS) MediaHandlers.placeholder(store, key(s), MediaHandlers.png(s.rgb(), 240), "image/png");
        // TorvoVelAvatars: the baby's avatars changed after since (their usn), oldest first, with the
        // next cursor and the path the app uploads avatar pictures under
        r.add("GET", "babies/{baby_id}/avatar_stickers/updates", q -> {
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            long since = q.has("since") ? MomentHandlers.parseLong(q.param("since")) : 0;
            List<Avatar> changed = new ArrayList<>();
            for (Avatar a : data(store).avatars) if (a.baby_id == b.id && a.usn > since) changed.add(a);
            changed.sort((x, y) -> Long.compare(x.usn, y.usn));
            List<Object> list = new ArrayList<>();
            long next = since;
            for (int i = 0; i < changed.size() && i < 50; i++) {
                list.add(avatarJson(q, changed.get(i)));
                next = changed.get(i).usn;
            }
            return obj("list", list, "next", changed.size() > 50, "next_since", next,
                    "upload_path", "avatar_stickers/" + b.id, "stop_original_generation", true);
        });
        // TorvoVelAvatar made from a picture the app uploaded (a key of the media store, or its path
        // with the bucket first); the same picture gives the avatar already made from it
        r.add("POST", "babies/{baby_id}/avatar_stickers/generate_avatar", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            if (!BabyHandlers.canUpload(store, b.id, u.id)) throw ApiError.forbidden("You can't add to this baby's album.");
            String key = q.paramOr("image_path", "").replaceFirst("^/", "").replaceFirst("^" + MediaHandlers.BUCKET + "/", "");
            boolean uploaded = false;
            for (Store.StoredObject o : store.data.objects) uploaded |= o.key.equals(key);
            if (!uploaded) throw ApiError.badRequest("image_path names no uploaded picture.");
            for (Avatar a : data(store).avatars) {
                if (a.baby_id == b.id && a.active && a.image_key.equals(key)) return avatarJson(q, a);
            }
            Avatar a = new Avatar();
            a.id = store.nextId();
            a.baby_id = b.id;
            a.user_id = u.id;
            a.image_key = key;
            a.from = q.param("from");
            a.usn = store.nextId();
            a.created_at = System.currentTimeMillis();
            data(store).avatars.add(a);
            Map<String, Object> json = avatarJson(q, a);
            json.put("is_new", true);
            return json;
        });
        // TorvoVelAvatarOperateResult: the avatars (ids[]) go, listed as inactive from then on
        r.add("POST", "babies/{baby_id}/avatar_stickers/batch_destroy", q -> {
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            List<String> ids = q.params("ids[]");
            for (Avatar a : data(store).avatars) {
                if (a.baby_id == b.id && a.active && ids.contains(String.valueOf(a.id))) {
                    a.active = false;
                    a.usn = store.nextId();
                }
            }
            return obj("success", true);
        });
        // TorvoVelCategories: the recommended list (id -1, the one shown first) and the catalogue's
        // categories, with their sticker counts
        r.add("GET", "baby_stickers/categories", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = q.has("baby_id") ? BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u) : null;
            List<Object> list = new ArrayList<>();
            list.add(categoryJson(q, -1, recommendedName(b), true));
            for (long id : new long[]{1, 2}) list.add(categoryJson(q, id, CATEGORIES.get(id), false));
            return obj("list", list);
        });
        // BabyStickers: a page of a category's stickers (or, with recommend=true, the recommended
        // ones, named for the baby), and the next page while there is one
        r.add("GET", "baby_stickers", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = q.has("baby_id") ? BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u) : null;
            long category = "true".equals(q.param("recommend")) ? -1 : MomentHandlers.parseLong(q.paramOr("category_id", "0"));
            if (category != -1 && !CATEGORIES.containsKey(category)) throw ApiError.notFound("No such sticker category.");
            List<Sticker> all = stickersOf(category);
            int page = Math.max(1, (int) MomentHandlers.parseLong(q.paramOr("page", "1")));
            // the recommended stickers come made with the baby's newest avatar (the app picks one by
            // mood for the others)
            Avatar newest = null;
            for (Avatar a : data(store).avatars) if (b != null && a.baby_id == b.id && a.active) newest = a;
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) {
                Map<String, Object> json = stickerJson(q, all.get(i));
                if (category == -1 && newest != null) json.put("avatar", avatarJson(q, newest));
                list.add(json);
            }
            String name = category == -1 ? recommendedName(b) : CATEGORIES.get(category);
            return obj("list", list, "category", obj("name", name, "icon_url", url(q, STICKERS.get(0)), "stickers_count", all.size()),
                    "next_page", all.size() > page * PAGE ? page + 1 : null);
        });
        r.add("GET", "baby_stickers/{sticker_id}", q -> {
            q.requireUser();
            return stickerJson(q, sticker(q.pathLong("sticker_id")));
        });
        // a sticker shown, saved or shared for a baby, with the avatar it was made with
        r.add("POST", "baby_stickers/{sticker_id}/usage", q -> {
            Store.User u = q.requireUser();
            Sticker s = sticker(q.pathLong("sticker_id"));
            Usage use = new Usage();
            use.sticker_id = s.id();
            use.baby_id = BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.paramOr("baby_id", "0")), u).id;
            use.user_id = u.id;
            use.action = q.paramOr("usage_action", "");
            use.avatar_id = q.param("avatar_sticker_id");
            use.created_at = System.currentTimeMillis();
            data(store).usages.add(use);
            return Map.of();
        });
    }

    private static Data data(Store store) {
        return store.data.stickers;
    }

    private static String recommendedName(Store.Baby b) {
        return b == null || b.name == null || b.name.isEmpty() ? "For you" : "For " + b.name;
    }

    private static List<Sticker> stickersOf(long category) {
        List<Sticker> out = new ArrayList<>();
        for (Sticker s : STICKERS) if (category == -1 ? s.recommend() : s.category() == category) out.add(s);
        return out;
    }

    private static Sticker sticker(long id) {
        for (Sticker s : STICKERS) if (s.id() == id) return s;
        throw ApiError.notFound("No such sticker.");
    }

    private static String key(Sticker s) {
        return "stickers/" + s.id() + ".png";
    }

    private static String url(Req q, Sticker s) {
        return MediaHandlers.publicBase(q.baseUrl) + "/" + key(s);
    }

    private static Map<String, Object> categoryJson(Req q, long id, String name, boolean first) {
        List<Sticker> stickers = stickersOf(id);
        return obj("id", id, "name", name, "icon_url", url(q, stickers.get(0)), "current_default", first,
                "stickers_count", stickers.size(), "updated_at", StubServer.iso(0));
    }

    /** TorvoVel: a still sticker, the avatar drawn over its background in the face box. */
    private static Map<String, Object> stickerJson(Req q, Sticker s) {
        return obj("id", s.id(), "category_id", s.category(), "category_name", CATEGORIES.get(s.category()), "style", "static",
                "lottie_file", false, "mood", s.mood(), "recommend", s.recommend(), "name", s.name(), "width", 240, "height", 240,
                "preview_url", url(q, s), "background_url", url(q, s), "face_rect", FACE, "layer_z_index", List.of("background", "face"),
                "emojis", List.of(), "updated_at", StubServer.iso(0));
    }

    private static Map<String, Object> avatarJson(Req q, Avatar a) {
        return obj("source_type", "upload", "mood", "normal", "score", 0.0, "status", "done",
                "created_at", StubServer.iso(a.created_at), "usn", a.usn, "baby_id", String.valueOf(a.baby_id),
                "id", String.valueOf(a.id), "image_url", MediaHandlers.publicBase(q.baseUrl) + "/" + a.image_key,
                "active", a.active, "is_new", false);
    }
}
