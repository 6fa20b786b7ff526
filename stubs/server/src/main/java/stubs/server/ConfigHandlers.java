/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * What the start and the home screen read besides account, babies and moments: a device's
 * photo sync marks (which local photos were uploaded, kept per user and device), and the
 * catalogues this server holds none of (editor fodder, skins owned), which answer empty in the
 * app's page shapes. The book shelf's print works are ShopHandlers'.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;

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
        // the baby's avatar stickers (TorvoVelAvatarManager via CollaborationServerFactory) and the sticker
        // categories (TorvoVelActivity): no sticker is ever generated here, so both lists are empty
        r.add("GET", "babies/{baby_id}/avatar_stickers/updates", q -> {
            BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            long since = q.has("since") ? MomentHandlers.parseLong(q.param("since")) : 0;
            return obj("list", List.of(), "next", false, "next_since", since, "stop_original_generation", true);
        });
        r.add("GET", "baby_stickers/categories", q -> {
            Store.User u = q.requireUser();
            if (q.has("baby_id")) BabyHandlers.visibleBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u);
            return obj("list", List.of());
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
        // NormalService/SoltefenApi.getVideoTemplates (MV templates, the timeline's new-template tip):
        // List<VideoTemplateBean>; no templates are held here
        r.add("GET", "materials/video_templates", q -> {
            q.requireUser();
            return List.of();
        });
        // ClipModelHelper's on-device search model: no model is held here, so no model_url
        r.add("GET", "ai_services/clip_model", q -> {
            q.requireUser();
            return java.util.Map.of();
        });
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
