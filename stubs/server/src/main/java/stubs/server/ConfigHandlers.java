/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * What the start and the home screen read besides account, babies and moments: a device's
 * photo sync marks (which local photos were uploaded, kept per user and device), the photo
 * editor's and players' materials (a tiny seeded catalogue: stickers, filters, templates, songs,
 * MV templates, with placeholder files in the media store) and the uses recorded of them, and the
 * catalogues this server holds none of (editor fodder, skins owned), which answer empty in the
 * app's page shapes. The book shelf's print works are ShopHandlers', the baby stickers StickerHandlers'.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.obj;

final class ConfigHandlers {
    private ConfigHandlers() {
    }

    static void register(Router r, Store store) {
        // a baby's letters (FamilyLetterCollectionPresenter via ObmeTixApi.loadCapsulesByType → LettersForServer
        // {count, time_capsules}): type=receive the letters to this baby, type=send those written by the user whose
        // own album it is; blocked letters only with with_blocked=true
        r.add("GET", "babies/{id}/time_capsules/all", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("id"), u);
            boolean send = "send".equals(q.param("type"));
            boolean withBlocked = "true".equals(q.param("with_blocked"));
            List<Object> list = new ArrayList<>();
            for (Store.Letter l : store.data.letters) {
                Store.User writer = store.user(l.user_id);
                boolean mine = send ? writer != null && writer.linked_baby_id == b.id : l.baby_id == b.id;
                if (!mine || !l.active || l.blocked && !withBlocked || !BabyHandlers.canSeeLetter(store, l, u)) continue;
                list.add(BabyHandlers.letterJson(store, l));
            }
            return obj("count", list.size(), "time_capsules", list);
        });
        // NormalService.getPhotoSyncMarks / uploadPhotoSyncMarks: PhotoSyncModel {version, data}
        r.add("GET", "synced_local_paths/{device_id}", q -> {
            Store.SyncedPaths p = syncedPaths(store, q.requireUser(), q.path("device_id"), false);
            return p == null ? obj("version", 0, "data", "") : obj("version", p.version, "data", p.data);
        });
        r.add("PUT", "synced_local_paths/{device_id}", q -> {
            Store.SyncedPaths p = syncedPaths(store, q.requireUser(), q.path("device_id"), true);
            String data = q.paramOr("synced_local_path[data]", "");
            p.data = "true".equals(q.param("append")) ? p.data + data : data;
            String v = q.param("synced_local_path[version]");
            p.version = v == null ? p.version + 1 : MomentHandlers.parseLong(v);
            p.updated_at = System.currentTimeMillis();
            return obj("version", p.version, "data", p.data);
        });

        // FodderService.getFodders: FodderEntity {next, next_since, list}
        r.add("GET", "fodders/updates", q -> {
            q.requireUser();
            String since = q.param("since");
            return obj("next", false, "next_since", since == null || !since.matches("\\d+") ? 0 : Long.parseLong(since),
                    "list", List.of());
        });
        // SkinService.getOwnSkin: List<Skin>
        r.add("GET", "themes/owns", q -> {
            q.requireUser();
            return List.of();
        });
        registerMaterials(r, store);
        // ClipModelHelper's on-device search model: no model is held here, so no model_url
        r.add("GET", "ai_services/clip_model", q -> {
            q.requireUser();
            return java.util.Map.of();
        });
    }

    // ---------------------------------------------------------------- the editor's materials

    /** The materials this server holds (a tiny catalogue, seeded here) and the uses recorded of them. */
    static final class Data {
        public List<Material> materials = catalogue();
        public List<String> colors = new ArrayList<>(List.of("#FFFFFF", "#FF6F61", "#4A90E2", "#333333"));
        public List<ThemeRecord> records = new ArrayList<>();
    }

    /**
     * A sticker (category: its tab; text: drawn with the value the user typed), a filter (category: its
     * group), a photo template (with a filter), a song or an MV template. Its files are placeholders in
     * the media store: materials/<kind>/<id>.<png|zip|wav|pag> and materials/<kind>/<id>-cover.png.
     */
    static final class Material {
        public long id;
        public String kind;
        public String category;
        public String category_name;
        public String name;
        /** Whom a sticker is for ("child,pet"); null for everyone. */
        public String used_for;
        /** The colour of its placeholder pictures. */
        public int rgb;
        public boolean text;
        public long filter_id;
        /** An MV template's "new" tag message (the timeline's tip), or null. */
        public String new_tip;
        /** How many photos an MV template takes (its count: the MV list picks that many for the maker). */
        public int photos;
        public int use_count;
    }

    /** A sticker or filter chosen, used or shared (StickerRecord). */
    static final class ThemeRecord {
        public long id;
        public long user_id;
        public long baby_id;
        public String record_type;
        public String used_for;
        public String material_id;
        public List<Long> theme_ids = new ArrayList<>();
        public long created_at;
    }

    private static List<Material> catalogue() {
        List<Material> out = new ArrayList<>();
        out.add(material(201, "sticker", "cute", "Cute", "Star", null, 0xFFD54F));
        out.add(material(202, "sticker", "cute", "Cute", "Heart", "child,pet", 0xFF6F61));
        Material height = material(203, "sticker", "height", "Height", "Height", null, 0x4A90E2);
        height.text = true;
        out.add(height);
        out.add(material(301, "filter", "Basic", null, "Warm", null, 0xFFB74D));
        out.add(material(302, "filter", "Basic", null, "Cool", null, 0x64B5F6));
        Material frame = material(401, "template", "frame", "Frames", "Frame", null, 0x81C784);
        frame.filter_id = 301;
        out.add(frame);
        out.add(material(501, "audio", "calm", null, "Lullaby", null, 0x9575CD));
        Material mv = material(601, "video_template", "growth", null, "First year", null, 0xF06292);
        mv.new_tip = "New: First year";
        mv.photos = 3;
        out.add(mv);
        return out;
    }

    private static Material material(long id, String kind, String category, String categoryName, String name, String usedFor, int rgb) {
        Material m = new Material();
        m.id = id;
        m.kind = kind;
        m.category = category;
        m.category_name = categoryName;
        m.name = name;
        m.used_for = usedFor;
        m.rgb = rgb;
        return m;
    }

    private static String fileKey(Material m) {
        String ext = switch (m.kind) {
            case "filter" -> ".zip";
            case "audio" -> ".wav";
            case "video_template" -> ".zip";
            default -> ".png";
        };
        return "materials/" + m.kind + "/" + m.id + ext;
    }

    private static String coverKey(Material m) {
        return "materials/" + m.kind + "/" + m.id + "-cover.png";
    }

    private static void registerMaterials(Router r, Store store) {
        Data d = store.data.materials;
        for (Material m : d.materials) {
            byte[] cover = MediaHandlers.png(m.rgb, 96);
            MediaHandlers.placeholder(store, coverKey(m), cover, "image/png");
            byte[] file = switch (m.kind) {
                case "filter" -> MediaHandlers.zip("lut.png", MediaHandlers.png(m.rgb, 64));
                case "audio" -> MediaHandlers.silentWav(2);
                // a template archive holds its .pag (MVDownloadViewModel unzips it and takes the music out
                // of it, MVListActivity plays it): here one with no layers and 2 s of silence as its music
                case "video_template" -> MediaHandlers.zip(m.id + ".pag", MediaHandlers.pag(MediaHandlers.silentWav(2)));
                default -> cover;
            };
            MediaHandlers.placeholder(store, fileKey(m), file, m.kind.equals("audio") ? "audio/wav" : null);
        }
        // the sticker colours (Beautify4PhotoActivity.loadStickerData, StickerColor {key, color})
        r.add("GET", "camera_themes/colors", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < d.colors.size(); i++) list.add(obj("key", String.valueOf(i), "color", d.colors.get(i)));
            return list;
        });
        // the chat's expression panel (ExpressionDataManager: ExpressionBean {version, list: groups {id, name, icon_url,
        // emojis: ExpressionItemModel}}): the picture stickers as one group; a client holding this version gets a 204
        r.add("GET", "user/expressions", q -> {
            q.requireUser();
            if ("1".equals(q.param("version"))) return new Router.Status(204, null);
            List<Object> emojis = new ArrayList<>();
            for (Material m : d.materials) {
                if (!"sticker".equals(m.kind) || m.text) continue;
                emojis.add(obj("id", m.id, "thumbnail_url", url(q, coverKey(m)), "picture_webp_url", url(q, fileKey(m)),
                        "picture_width", 96, "picture_height", 96, "style_type", "common", "keywords", List.of(m.name)));
            }
            return obj("version", "1", "list", List.of(obj("id", 1, "name", "Stickers", "icon_url", "", "emojis", emojis)));
        });
        // the sticker tabs (StickerFragment: StickerCategoryServerBean {categories: [{key, name}]}): the
        // categories that hold a sticker for whom the photo is (used_for child, adult or pet)
        r.add("GET", "camera_themes/categories", q -> {
            checkBaby(store, q, q.requireUser());
            List<Object> list = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (Material m : d.materials) {
                if (!"sticker".equals(m.kind) || !forWhom(m, q.param("used_for")) || seen.contains(m.category)) continue;
                seen.add(m.category);
                list.add(obj("key", m.category, "name", m.category_name));
            }
            return obj("categories", list);
        });
        // a tab's stickers (NormalStickFragment, HeightOrWeightStickerFragment: BBResServerAPI {list}), a
        // height/weight sticker drawn with the value typed; with template=true the photo templates
        // (TemplateFragment: BeautyTemplateApi {list})
        r.add("GET", "camera_themes", q -> {
            checkBaby(store, q, q.requireUser());
            List<Object> list = new ArrayList<>();
            boolean templates = "true".equals(q.param("template"));
            String category = q.param("category");
            for (Material m : d.materials) {
                if (templates && "template".equals(m.kind)) {
                    List<Object> renders = new ArrayList<>();
                    for (String ratio : List.of("1_1", "4_3", "9_16")) renders.add(obj("rule_key", ratio, "render_url", url(q, fileKey(m))));
                    Material f = byId(d, m.filter_id);
                    list.add(obj("id", m.id, "name", m.name, "category", m.category, "category_name", m.category_name,
                            "cover_url", url(q, coverKey(m)), "locked", false, "can_cache", true, "render_type", "png",
                            "render_urls", renders, "filter", f == null ? null : filterJson(q, f)));
                } else if (!templates && "sticker".equals(m.kind) && m.category.equals(category) && forWhom(m, q.param("used_for"))) {
                    list.add(stickerJson(d, q, m, q.param("weight".equals(category) ? "weight" : "height")));
                }
            }
            return obj("list", list);
        });
        // the big photo's sticker recommendations (NAlbumBigPhotoActivity.loadRecommendations): the
        // stickers for whom the photo is that this baby has not had yet, the most used first; the
        // recommendation_id names the set, so one already seen is not shown again
        r.add("GET", "camera_themes/samples", q -> {
            long babyId = checkBaby(store, q, q.requireUser());
            List<Material> picks = new ArrayList<>();
            for (Material m : d.materials) {
                if (!"sticker".equals(m.kind) || m.text || !forWhom(m, q.param("used_for"))) continue;
                boolean had = false;
                for (ThemeRecord t : d.records) had |= t.baby_id == babyId && t.theme_ids.contains(m.id);
                if (!had) picks.add(m);
            }
            picks.sort((a, b) -> uses(d, b.id) - uses(d, a.id));
            List<Object> list = new ArrayList<>();
            StringBuilder id = new StringBuilder("rec");
            for (Material m : picks) {
                list.add(stickerJson(d, q, m, null));
                id.append('-').append(m.id);
            }
            return obj("recommendation_id", id.toString(), "list", list);
        });
        // a sticker or filter chosen, used (the editor's save) or shared (StickerRecord)
        r.add("POST", "camera_themes/records", q -> {
            Store.User u = q.requireUser();
            if (q.json == null) throw ApiError.badRequest("A record is required.");
            ThemeRecord t = new ThemeRecord();
            t.record_type = q.json.has("record_type") ? q.json.get("record_type").getAsString() : "";
            if (!List.of("choose", "use", "share", "search").contains(t.record_type)) throw ApiError.badRequest("Unknown record_type.");
            t.baby_id = q.json.has("baby_id") ? q.json.get("baby_id").getAsLong() : -1;
            if (t.baby_id > 0) BabyHandlers.visibleBaby(store, t.baby_id, u);
            t.id = store.nextId();
            t.user_id = u.id;
            t.used_for = q.json.has("used_for") ? q.json.get("used_for").getAsString() : null;
            t.material_id = q.json.has("material_id") ? q.json.get("material_id").getAsString() : null;
            if (q.json.has("camera_themes")) {
                for (com.google.gson.JsonElement e : q.json.getAsJsonArray("camera_themes")) t.theme_ids.add(e.getAsJsonObject().get("id").getAsLong());
            }
            t.created_at = System.currentTimeMillis();
            d.records.add(t);
            return obj("id", t.id, "record_type", t.record_type, "baby_id", t.baby_id, "camera_themes", t.theme_ids);
        });
        // a text sticker's picture: its name and the value typed, drawn as SVG (public, like the media)
        r.add("GET", "camera_themes/{id}/render/{text}", q -> {
            Material m = byId(d, q.pathLong("id"));
            if (m == null || !m.text) throw ApiError.notFound("No such text sticker.");
            String text = q.path("text").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String svg = "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"240\" height=\"80\" viewBox=\"0 0 240 80\">"
                    + String.format("<rect width=\"240\" height=\"80\" rx=\"16\" fill=\"#%06X\"/>", m.rgb)
                    + "<text x=\"120\" y=\"50\" font-size=\"28\" text-anchor=\"middle\" fill=\"#FFFFFF\">" + text + "</text></svg>";
            return new Router.Raw(200, "image/svg+xml", svg.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });
        // the editor's filters (FilterFragment, VideoFilterDialog: BBResServerAPI {list}, grouped by groupName)
        r.add("GET", "materials/filters", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Material m : d.materials) if ("filter".equals(m.kind)) list.add(filterJson(q, m));
            return obj("list", list);
        });
        // the photo player's songs (PhotoPlayerViewModel.fetchAudioList: PhotoAudioData {list})
        r.add("GET", "materials/audios", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Material m : d.materials) {
                if (!"audio".equals(m.kind)) continue;
                list.add(obj("id", m.id, "title", m.name, "artist", "", "genre", m.category, "category", m.category, "mood", m.category,
                        "audio_url", url(q, fileKey(m)), "image_url", url(q, coverKey(m)), "duration", 2, "favourited", false,
                        "md5", md5(store, fileKey(m)), "tags", List.of(), "wave", List.of()));
            }
            return obj("list", list);
        });
        // NormalService/SoltefenApi.getVideoTemplates (MV templates, the timeline's new-template tip):
        // List<VideoTemplateBean>
        r.add("GET", "materials/video_templates", q -> {
            q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Material m : d.materials) {
                if (!"video_template".equals(m.kind)) continue;
                list.add(obj("id", String.valueOf(m.id), "title", m.name, "category", m.category, "use_count", m.use_count,
                        "count", m.photos, "cover", url(q, coverKey(m)), "url", url(q, fileKey(m)), "version", 1, "scale", 1.0,
                        "editable", true, "tags", m.new_tip == null ? List.of() : List.of(obj("tag_name", "new", "message", m.new_tip))));
            }
            return list;
        });
        // an MV made with a template (addUseVideo): counts its use
        r.add("PUT", "materials/{id}/add_use_video", q -> {
            q.requireUser();
            Material m = byId(d, q.pathLong("id"));
            if (m == null || !"video_template".equals(m.kind)) throw ApiError.notFound("No such template.");
            m.use_count++;
            return obj("id", String.valueOf(m.id), "use_count", m.use_count);
        });
    }

    /** The baby_id asked about, checked to be visible to the user; -1 when none is given. */
    private static long checkBaby(Store store, Req q, Store.User u) {
        long id = q.has("baby_id") ? MomentHandlers.parseLong(q.param("baby_id")) : -1;
        if (id > 0) BabyHandlers.visibleBaby(store, id, u);
        return id;
    }

    private static boolean forWhom(Material m, String usedFor) {
        return m.used_for == null || usedFor == null || List.of(m.used_for.split(",")).contains(usedFor);
    }

    private static Material byId(Data d, long id) {
        for (Material m : d.materials) if (m.id == id) return m;
        return null;
    }

    private static int uses(Data d, long id) {
        int n = 0;
        for (ThemeRecord t : d.records) if ("use".equals(t.record_type) && t.theme_ids.contains(id)) n++;
        return n;
    }

    private static String url(Req q, String key) {
        return MediaHandlers.publicBase(q.baseUrl) + "/" + key;
    }

    private static String md5(Store store, String key) {
        for (Store.StoredObject o : store.data.objects) if (o.key.equals(key)) return o.etag.replace("\"", "").toLowerCase();
        return null;
    }

    /** BBResServerBean of a sticker: placed by its centre, the same box on every ratio. */
    private static Map<String, Object> stickerJson(Data d, Req q, Material m, String value) {
        Map<String, Object> at = obj("x", 180, "y", 180);
        Map<String, Object> box = obj("width", 120, "height", 120);
        String render = !m.text ? url(q, fileKey(m)) : q.baseUrl + "/camera_themes/" + m.id + "/render/"
                + java.net.URLEncoder.encode(value == null ? m.name : m.name + " " + value, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20")
                + "?taken_at_gmt=" + q.paramOr("taken_at_gmt", "0");
        return obj("id", m.id, "name", m.name, "type", "sticker", "category", m.category, "category_name", m.category_name,
                "render_url", render, "render_type", m.text ? "svg" : "png", "cover_url", url(q, coverKey(m)),
                "icon_url", url(q, coverKey(m)), "position", obj("1_1", at, "3_4", at, "16_9", at, "9_16", at),
                "size", obj("1_1", box, "3_4", box, "16_9", box, "9_16", box), "can_change_color", m.text,
                "default_color", m.text ? "#FFFFFF" : null, "can_cache", !m.text, "used_count", uses(d, m.id));
    }

    /** BBResServerBean of a filter: its package (a zip of the lookup image) is url. */
    private static Map<String, Object> filterJson(Req q, Material m) {
        return obj("id", m.id, "name", m.name, "groupName", m.category, "url", url(q, fileKey(m)),
                "icon_url", url(q, coverKey(m)), "thumb_url", url(q, coverKey(m)), "cover_url", url(q, coverKey(m)));
    }

    private static Store.SyncedPaths syncedPaths(Store store, Store.User u, String deviceId, boolean create) {
        for (Store.SyncedPaths p : store.data.synced_paths) {
            if (p.user_id == u.id && p.device_id.equals(deviceId)) return p;
        }
        if (!create) return null;
        Store.SyncedPaths p = new Store.SyncedPaths();
        p.user_id = u.id;
        p.device_id = deviceId;
        store.data.synced_paths.add(p);
        return p;
    }
}
