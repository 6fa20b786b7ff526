/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Moments (create, read, list, update, delete), the events the timeline shows (derived: a
 * baby's moments taken on the same UTC day form one event), comments and likes on moments
 * and events, an event's chosen cover moments, family feed entries (an event with its uploader) by id,
 * a baby's magic-avatar pictures by week, and a baby's moments counted and changed by privacy at once.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.StubServer.obj;

final class MomentHandlers {
    private MomentHandlers() {
    }

    static void register(Router r, Store store) {
        r.add("POST", "moments", q -> createMoment(store, q));
        r.add("GET", "moments/{id}", q -> {
            Store.User u = q.requireUser();
            return momentJson(store, visibleMoment(store, q.pathLong("id"), u, q.has("ignore_permission")), u.id);
        });
        r.add("PUT", "moments/{id}", q -> updateMoment(store, q));
        r.add("POST", "baby_contents", q -> createContent(store, q));
        // a moment's share link (NEventsShareUrl): its page on this server's web host and the texts sent with it
        r.add("POST", "baby_contents/{id}/share", q -> {
            Store.Moment m = visibleMoment(store, q.pathLong("id"), q.requireUser(), false);
            String title = "A moment of " + store.baby(m.baby_id).name;
            return obj("url", q.baseUrl + "/s/moments/" + m.id, "title", title, "app_message_title", title,
                    "timeline_title", title, "app_message_description", m.content, "content", m.content);
        });
        // the faces found on the baby's pictures ({baby_id, list:[{moment_id, faces}]}): kept, the moments answered
        r.add("PUT", "moments/update_faces", q -> {
            Store.User u = q.requireUser();
            if (q.json == null || !q.json.has("list")) throw ApiError.badRequest("list is required.");
            Store.Baby b = BabyHandlers.visibleBaby(store, (long) num(q.json, "baby_id", 0), u);
            List<Object> list = new ArrayList<>();
            for (JsonElement e : q.json.getAsJsonArray("list")) {
                JsonObject f = e.getAsJsonObject();
                Store.Moment m = visibleMoment(store, parseLong(str(f, "moment_id")), u, false);
                if (m.baby_id != b.id) throw ApiError.notFound("Moment not found.");
                m.faces = str(f, "faces");
                list.add(momentJson(store, m, u.id));
            }
            return obj("list", list);
        });
        // the end of an upload (MomentsFinishData: baby_ids, captions {event id: caption}, from, the first and
        // last moment ids): the captions go on the caller's moments of each event
        r.add("PUT", "moments/finish", q -> {
            Store.User u = q.requireUser();
            if (q.json != null && q.json.has("captions") && q.json.get("captions").isJsonObject()) {
                for (Map.Entry<String, JsonElement> c : q.json.getAsJsonObject("captions").entrySet()) {
                    for (Store.Moment m : eventMoments(store, c.getKey())) {
                        if (m.user_id == u.id) m.event_caption = c.getValue().getAsString();
                    }
                }
            }
            return Map.of();
        });
        r.add("DELETE", "moments/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Moment m = visibleMoment(store, q.pathLong("id"), u, false);
            if (m.user_id != u.id && !BabyHandlers.isManager(store, m.baby_id, u.id)) {
                throw ApiError.forbidden("Only the uploader or a manager can delete this moment.");
            }
            m.active = false;
            m.updated_at = System.currentTimeMillis();
            return Map.of();
        });
        // a moment synced to other children (SyncMomentsActivity): ids, or with select_all those of event_id
        // left out; to, the babies' ids. A copy is a new moment of the sender on each baby; a move
        // changes the moment's baby to the first and copies it to the others
        r.add("POST", "moments/batch_copy", q -> syncMoments(store, q, false));
        r.add("POST", "moments/batch_move", q -> syncMoments(store, q, true));
        // the baby's deleted moments (RubbishBinActivity): a manager sees all, others their own; 20 a page
        r.add("GET", "recycle_bins/{baby_id}", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            boolean manager = BabyHandlers.isManager(store, b.id, u.id);
            List<Object> all = new ArrayList<>();
            for (Store.Moment m : momentsOf(store, b.id)) {
                if (m.active || !manager && m.user_id != u.id) continue;
                Map<String, Object> j = momentJson(store, m, u.id);
                j.put("deleted_at", StubServer.iso(m.updated_at));
                all.add(j);
            }
            int page = q.has("page") ? (int) parseLong(q.param("page")) : 0;
            int from = Math.min(all.size(), page * 20), to = Math.min(all.size(), from + 20);
            return obj("moments", all.subList(from, to), "current_page", page, "next_page", to < all.size() ? page + 1 : 0);
        });
        // recovers deleted moments (moment_ids, comma separated), under the same rule as deleting
        r.add("PUT", "recycle_bins/{baby_id}", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            String ids = q.param("moment_ids");
            if (ids == null || ids.isBlank()) throw ApiError.badRequest("moment_ids is required.");
            for (String id : ids.split(",")) {
                Store.Moment m = store.moment(parseLong(id.trim()));
                if (m == null || m.baby_id != b.id || m.active) throw ApiError.notFound("Deleted moment not found.");
                if (m.user_id != u.id && !BabyHandlers.isManager(store, b.id, u.id)) {
                    throw ApiError.forbidden("Only the uploader or a manager can recover this moment.");
                }
            }
            for (String id : ids.split(",")) {
                Store.Moment m = store.moment(parseLong(id.trim()));
                m.active = true;
                m.updated_at = System.currentTimeMillis();
            }
            return Map.of();
        });
        // the "on this day" link (moments/yesteryear_list, LastTheDayNewActivity's YesterYearDetail): the
        // baby's moments the user may see taken on date's month and day (yyyy-MM-dd; UTC today when
        // unset) in earlier years, newest first; no tags are held for it here
        r.add("GET", "moments/yesteryear_list.json", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            LocalDate date = q.has("date") ? LocalDate.parse(q.param("date")) : LocalDate.now(ZoneOffset.UTC);
            List<Object> list = new ArrayList<>();
            for (Store.Moment m : yesteryear(store, b.id, u.id, date)) list.add(momentJson(store, m, u.id));
            return obj("moments", list, "tags", List.of());
        });
        // the album widget's photos (MomentsWidgetFactory: MomentsToday {list}): the baby's moments with a
        // picture the user may see taken today (UTC), newest first
        r.add("GET", "moments/today", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            LocalDate today = LocalDate.now(ZoneOffset.UTC);
            List<Object> list = new ArrayList<>();
            for (Store.Moment m : momentsOf(store, b.id)) {
                if (m.active && m.picture != null && canSee(store, m, u.id) && day(m.taken_at_gmt).equals(today)) list.add(momentJson(store, m, u.id));
            }
            return obj("list", list);
        });
        r.add("GET", "moments/latest", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            Long since = sinceMillis(q.param("since"));
            List<Object> list = new ArrayList<>();
            for (Store.Moment m : momentsOf(store, b.id)) {
                if (!m.active) continue;
                if (since != null && m.updated_at <= since) continue;
                list.add(momentJson(store, m, u.id));
            }
            return obj("list", list, "next_page", 0);
        });
        // the baby's "magic avatar" pictures by week (MagicAvatarSyncHelper), changed since the cursor.
        // No AI makes portraits here: a photo the editor saved a beauty picture for stands for one,
        // that picture as its avatar; week = weeks since 1970 of taken_at. One page (next false).
        r.add("GET", "babies/{baby_id}/moments/avatar_timeline", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), u);
            Long since = sinceMillis(q.param("since"));
            long latest = since == null ? 0 : since;
            Map<Long, List<Object>> weeks = new LinkedHashMap<>();
            for (Store.Moment m : momentsOf(store, b.id)) {
                if (!m.active || m.beauty_picture == null || !canSee(store, m, u.id)) continue;
                if (since != null && m.updated_at <= since) continue;
                Map<String, Object> json = momentJson(store, m, u.id);
                json.put("avatar_beauty_picture", m.beauty_picture);
                weeks.computeIfAbsent(takenMillis(m.taken_at_gmt) / (7 * 86_400_000L), w -> new ArrayList<>()).add(json);
                latest = Math.max(latest, m.updated_at);
            }
            List<Object> list = new ArrayList<>();
            weeks.forEach((w, moments) -> list.add(obj("week", w, "active", true, "moments", moments)));
            return obj("list", list, "next", false, "next_since", String.valueOf(latest));
        });
        // the batch privacy change (ChangeAllPrivacyActivity): the baby's moments the user may change (the
        // user's own, all of them for a manager) counted by privacy (PrivacyCount), and all those of the
        // privacies in "from" moved to "to" (custom: to the members visible_for_ids names, comma separated)
        r.add("GET", "babies/{id}/privacy_moments_count", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("id"), u);
            Map<String, Object> count = obj("public", 0, "private", 0, "parents", 0, "myself", 0, "custom", 0);
            for (Store.Moment m : changeableMoments(store, b.id, u.id)) {
                count.merge(m.privacy == null ? "public" : m.privacy, 1, (a, c) -> (Integer) a + (Integer) c);
            }
            return obj("count", count);
        });
        r.add("POST", "babies/{id}/batch_moments_privacy", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("id"), u);
            String to = q.json == null ? null : AccountHandlers.trimToNull(str(q.json, "to"));
            if (to == null || !q.json.has("from") || !q.json.get("from").isJsonArray()) {
                throw ApiError.badRequest("to and from are required.");
            }
            String visible = str(q.json, "visible_for_ids");
            if ("custom".equals(to) && AccountHandlers.trimToNull(visible) == null) {
                throw ApiError.badRequest("Pick who may see these moments.");
            }
            List<String> from = new ArrayList<>();
            for (JsonElement e : q.json.getAsJsonArray("from")) from.add(e.getAsString());
            long now = System.currentTimeMillis();
            for (Store.Moment m : changeableMoments(store, b.id, u.id)) {
                if (!from.contains(m.privacy == null ? "public" : m.privacy)) continue;
                m.privacy = to;
                m.visible_for_ids = "custom".equals(to) ? new ArrayList<>(List.of(visible.split(","))) : null;
                m.updated_at = now;
            }
            return Map.of();
        });
        // the album's search (NSearchActivity): the baby's moments the user may see whose text holds q,
        // of one type and by some uploaders when asked; 20 a page (next_page 0: no more)
        r.add("GET", "lab75/search", q -> searchMoments(store, q));

        // -------------------------------------------------------- events (derived)
        r.add("GET", "events/updates", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            BabyHandlers.visited(store, b, u); // a look at the baby's timeline (baby_foots)
            Long since = sinceMillis(q.param("since"));
            return obj("list", events(store, b, u, since), "next", false, "advertisements", List.of());
        });
        r.add("GET", "events", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            return obj("list", events(store, b, u, null));
        });
        r.add("GET", "events/latest", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
            return obj("list", events(store, b, u, null));
        });
        // the family feed's entries (FamilyFeedsBean: an event plus its uploader): one by event or
        // moment id (the detail screens' reload), several by "ids" (NMomentTransferActivity, a
        // notification's entry), those the user may not see left out
        r.add("GET", "user_feeds/{user_feed_id}", q -> {
            Store.User u = q.requireUser();
            Map<String, Object> e = feedEntry(store, q.path("user_feed_id"), u);
            if (e == null) throw ApiError.notFound("Feed entry not found.");
            return e;
        });
        r.add("GET", "user_feeds", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            if (!q.has("ids")) throw ApiError.badRequest("ids is required.");
            for (String id : q.param("ids").replaceAll("[\\[\\]\" ]", "").split(",")) {
                if (id.isEmpty()) continue;
                try {
                    Map<String, Object> e = feedEntry(store, id, u);
                    if (e != null) list.add(e);
                } catch (ApiError hidden) {
                    // one the user may not see is left out
                }
            }
            return obj("list", list);
        });
        r.add("GET", "events/{id}", q -> {
            Store.User u = q.requireUser();
            String id = q.path("id");
            List<Store.Moment> ms = eventMoments(store, id);
            if (ms.isEmpty()) throw ApiError.notFound("Event not found.");
            Store.Baby b = BabyHandlers.visibleBaby(store, ms.get(0).baby_id, u);
            return eventJson(store, b, id, ms, u.id);
        });
        // several moments of an event at once (the detail's admin panel): deleted (POST + _method=DELETE)
        // or changed (PUT: privacy, visible_for_ids, taken_at_gmt); answered with the event
        r.add("DELETE", "events/{id}/batches", q -> eventBatch(store, q, true));
        r.add("PUT", "events/{id}/batches", q -> eventBatch(store, q, false));
        // the event's cover moments (the detail's cover setting): form field moment_ids, comma-joined ids of
        // the event's moments, kept in that order and listed as the event's layout_detail ("" goes back to all)
        r.add("POST", "events/{id}/covers", q -> {
            Store.User u = q.requireUser();
            String id = q.path("id");
            List<Store.Moment> all = eventMoments(store, id);
            if (all.isEmpty()) throw ApiError.notFound("Event not found.");
            Store.Baby b = BabyHandlers.visibleBaby(store, all.get(0).baby_id, u);
            String ids = q.paramOr("moment_ids", "");
            for (String m : ids.split(",")) {
                if (!m.isEmpty() && all.stream().noneMatch(x -> x.active && String.valueOf(x.id).equals(m))) {
                    throw ApiError.badRequest("moment_ids names no moment of this event.");
                }
            }
            store.data.event_covers.put(id, ids);
            for (Store.Moment m : all) m.updated_at = System.currentTimeMillis();
            return eventJson(store, b, id, all, u.id);
        });

        // -------------------------------------------------------- comments
        r.add("POST", "{type}/{id}/comments", q -> {
            Store.User u = q.requireUser();
            String[] target = target(store, q, u);
            String content = q.param("comment[content]");
            List<String> ats = q.params("comment[ats][]");
            if ((content == null || content.isBlank()) && ats.isEmpty()) {
                throw ApiError.badRequest("Comment content is required.");
            }
            Store.Comment c = new Store.Comment();
            c.id = store.nextId();
            c.target_type = target[0];
            c.target_id = target[1];
            c.user_id = u.id;
            c.content = content;
            String reply = q.param("comment[reply_to_id]");
            if (reply != null && !reply.isBlank()) c.reply_to_id = parseLong(reply);
            if (!ats.isEmpty()) {
                c.ats = new ArrayList<>();
                for (String a : ats) c.ats.add(parseLong(a));
            }
            c.created_at = System.currentTimeMillis();
            store.data.comments.add(c);
            touch(store, target);
            notifyUploader(store, target, u, "comment", " commented on your ", content);
            return commentJson(store, c);
        });
        r.add("GET", "{type}/{id}/comments", q -> {
            Store.User u = q.requireUser();
            return comments(store, target(store, q, u), "true".equals(q.param("include_like")));
        });
        r.add("GET", "events/{id}/comments/all", q -> {
            Store.User u = q.requireUser();
            return comments(store, target(store, q, u, "events"), "true".equals(q.param("include_like")));
        });
        // a tag's own comments and likes (ImageTagService.listComments: NTagDetailPresenter, SocialForMomentActivity)
        r.add("GET", TagHandlers.ATTRS + "/{id}/comments/all", q -> {
            Store.User u = q.requireUser();
            return comments(store, target(store, q, u, TagHandlers.ATTRS), "true".equals(q.param("include_like")));
        });
        r.add("DELETE", "comments/{id}", q -> {
            Store.User u = q.requireUser();
            long id = q.pathLong("id");
            for (Store.Comment c : store.data.comments) {
                if (c.id != id || !c.active) continue;
                if (c.user_id != u.id && !BabyHandlers.isManager(store, babyOf(store, c.target_type, c.target_id), u.id)) {
                    throw ApiError.forbidden("Only the author or a manager can delete this comment.");
                }
                c.active = false;
                touch(store, new String[]{c.target_type, c.target_id});
                return Map.of();
            }
            throw ApiError.notFound("Comment not found.");
        });

        // -------------------------------------------------------- likes
        r.add("POST", "{type}/{id}/likes", q -> {
            Store.User u = q.requireUser();
            String[] target = target(store, q, u);
            for (Store.Like l : store.data.likes) {
                if (l.user_id == u.id && l.target_type.equals(target[0]) && l.target_id.equals(target[1])) {
                    return likeJson(store, l);
                }
            }
            Store.Like l = new Store.Like();
            l.id = store.nextId();
            l.target_type = target[0];
            l.target_id = target[1];
            l.user_id = u.id;
            l.display_name = q.param("like[display_name]");
            l.like_type = q.param("like[like_type]");
            l.created_at = System.currentTimeMillis();
            store.data.likes.add(l);
            touch(store, target);
            notifyUploader(store, target, u, "like", " liked your ", null);
            return likeJson(store, l);
        });
        r.add("DELETE", "{type}/{id}/likes", q -> {
            Store.User u = q.requireUser();
            String[] target = target(store, q, u);
            Store.Like found = null;
            for (Store.Like l : store.data.likes) {
                if (l.user_id == u.id && l.target_type.equals(target[0]) && l.target_id.equals(target[1])) found = l;
            }
            if (found == null) throw ApiError.notFound("Like not found.");
            store.data.likes.remove(found);
            touch(store, target);
            Map<String, Object> out = likeJson(store, found);
            out.put("active", false);
            return out;
        });
        r.add("GET", "{type}/{id}/likes", q -> {
            Store.User u = q.requireUser();
            String[] target = target(store, q, u);
            List<Object> list = new ArrayList<>();
            for (Store.Like l : store.data.likes) {
                if (l.target_type.equals(target[0]) && l.target_id.equals(target[1])) list.add(likeJson(store, l));
            }
            return list;
        });
    }

    // ---------------------------------------------------------------- moments

    /** POST moments with the NMomentCreateBean JSON: {baby_id, event_caption, moment: {...}}. */
    private static Object createMoment(Store store, Req q) {
        Store.User u = q.requireUser();
        JsonObject body = q.json;
        if (body == null) throw ApiError.badRequest("A JSON body is required.");
        long babyId = parseLong(str(body, "baby_id"));
        Store.Baby b = BabyHandlers.visibleBaby(store, babyId, u);
        if (!BabyHandlers.canUpload(store, babyId, u.id)) throw ApiError.forbidden("No permission to upload for this baby.");
        JsonObject mo = body.has("moment") && body.get("moment").isJsonObject() ? body.getAsJsonObject("moment") : new JsonObject();

        String clientId = str(mo, "client_id");
        if (clientId != null) {
            for (Store.Moment m : store.data.moments) {
                if (m.user_id == u.id && clientId.equals(m.client_id) && m.baby_id == babyId) return momentJson(store, m, u.id);
            }
        }
        Store.Moment m = new Store.Moment();
        m.id = store.nextId();
        m.client_id = clientId;
        m.baby_id = babyId;
        m.user_id = u.id;
        m.type = str(mo, "type") == null ? "picture" : str(mo, "type");
        m.content = str(mo, "content");
        if (mo.has("fields") && !mo.get("fields").isJsonNull()) {
            m.fields = mo.get("fields").isJsonPrimitive() ? mo.get("fields").getAsString() : mo.get("fields").toString();
        }
        m.event_caption = str(body, "event_caption");
        m.privacy = str(mo, "privacy") == null ? "public" : str(mo, "privacy");
        m.picture = str(mo, "picture");
        m.video = str(mo, "video");
        m.audio = str(mo, "audio");
        m.duration = (long) num(mo, "duration", 0);
        m.picture_width = (int) num(mo, "picture_width", 0);
        m.picture_height = (int) num(mo, "picture_height", 0);
        if (mo.has("picture_raw_file_size") && !mo.get("picture_raw_file_size").isJsonNull()) {
            m.picture_raw_file_size = (long) num(mo, "picture_raw_file_size", 0);
        }
        m.service = str(mo, "service");
        m.source = str(mo, "source");
        if (mo.has("lnglat") && mo.get("lnglat").isJsonObject()) {
            JsonObject ll = mo.getAsJsonObject("lnglat");
            m.lat = ll.has("lat") ? num(ll, "lat", 0) : null;
            m.lng = ll.has("lng") ? num(ll, "lng", 0) : null;
        }
        if (mo.has("visible_for_ids") && mo.get("visible_for_ids").isJsonArray()) {
            m.visible_for_ids = new ArrayList<>();
            for (JsonElement e : mo.getAsJsonArray("visible_for_ids")) m.visible_for_ids.add(e.getAsString());
        }
        long now = System.currentTimeMillis();
        long taken = (long) num(mo, "taken_at_gmt", 0);
        m.taken_at_gmt = taken > 0 ? taken : now;
        if ("picture".equals(m.type) && (m.picture == null || m.picture.isBlank())) {
            throw ApiError.badRequest("A picture moment needs moment.picture (the uploaded key).");
        }
        if ("video".equals(m.type) && (m.video == null || m.video.isBlank())) {
            throw ApiError.badRequest("A video moment needs moment.video (the uploaded key).");
        }
        if ("text".equals(m.type) && (m.content == null || m.content.isBlank())) {
            throw ApiError.badRequest("A text moment needs moment.content.");
        }
        m.created_at = m.updated_at = now;
        store.data.moments.add(m);
        // the tags the moment is uploaded under (a milestone's or a tag's photos): kept as its tagging records
        if (mo.has("tagging_record") && mo.get("tagging_record").isJsonArray()) {
            for (JsonElement e : mo.getAsJsonArray("tagging_record")) TagHandlers.addRecord(store, b, u, m, e.getAsJsonObject());
        }
        return momentJson(store, m, u.id);
    }

    /**
     * POST baby_contents (form: baby_id, moment[...]): one picture, video or voice of a diary or letter, uploaded
     * before the diary or letter names it in its fields. Kept apart from the timeline's moments.
     */
    private static Object createContent(Store store, Req q) {
        Store.User u = q.requireUser();
        long babyId = parseLong(q.param("baby_id"));
        BabyHandlers.visibleBaby(store, babyId, u);
        if (!BabyHandlers.canUpload(store, babyId, u.id)) throw ApiError.forbidden("No permission to upload for this baby.");
        String clientId = q.param("moment[client_id]");
        if (clientId != null) {
            for (Store.Moment m : store.data.contents) {
                if (m.user_id == u.id && clientId.equals(m.client_id) && m.baby_id == babyId) return momentJson(store, m, u.id);
            }
        }
        Store.Moment m = new Store.Moment();
        m.id = store.nextId();
        m.client_id = clientId;
        m.baby_id = babyId;
        m.user_id = u.id;
        m.type = q.paramOr("moment[type]", "picture");
        m.content = q.param("moment[content]");
        m.picture = q.param("moment[picture]");
        m.video = q.param("moment[video]");
        m.audio = q.param("moment[audio]");
        m.duration = (long) formNum(q, "moment[duration]");
        m.picture_width = (int) formNum(q, "moment[picture_width]");
        m.picture_height = (int) formNum(q, "moment[picture_height]");
        m.picture_raw_file_size = (long) formNum(q, "moment[picture_raw_file_size]");
        m.service = q.param("moment[service]");
        long now = System.currentTimeMillis(), taken = (long) formNum(q, "moment[taken_at_gmt]");
        m.taken_at_gmt = taken > 0 ? taken : now;
        String key = "video".equals(m.type) ? m.video : "audio".equals(m.type) ? m.audio : m.picture;
        if (key == null || key.isBlank()) throw ApiError.badRequest("A " + m.type + " content needs its uploaded key.");
        m.created_at = m.updated_at = now;
        store.data.contents.add(m);
        return momentJson(store, m, u.id);
    }

    private static double formNum(Req q, String k) {
        try {
            return Double.parseDouble(q.paramOr(k, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Object searchMoments(Store store, Req q) {
        Store.User u = q.requireUser();
        Store.Baby b = BabyHandlers.visibleBaby(store, parseLong(q.param("baby_id")), u);
        String text = q.param("q") == null ? "" : q.param("q").toLowerCase();
        String type = q.param("type"), uploaders = q.param("user_ids");
        List<Object> found = new ArrayList<>();
        for (Store.Moment m : momentsOf(store, b.id)) {
            if (!m.active || !canSee(store, m, u.id) || m.content == null || !m.content.toLowerCase().contains(text)) continue;
            if (type != null && !type.equals(m.type)) continue;
            if (uploaders != null && !List.of(uploaders.split(",")).contains(String.valueOf(m.user_id))) continue;
            found.add(momentJson(store, m, u.id));
        }
        int page = q.has("page") ? Math.max(1, (int) parseLong(q.param("page"))) : 1;
        int from = Math.min(found.size(), (page - 1) * 20), to = Math.min(found.size(), from + 20);
        return obj("data", found.subList(from, to), "total", found.size(), "next_page", to < found.size() ? page + 1 : 0);
    }

    /** moment_ids names the chosen moments, or with select_all the ones left out (query, form or JSON body). */
    private static Object eventBatch(Store store, Req q, boolean delete) {
        Store.User u = q.requireUser();
        String id = q.path("id");
        List<Store.Moment> all = eventMoments(store, id);
        if (all.isEmpty()) throw ApiError.notFound("Event not found.");
        Store.Baby b = BabyHandlers.visibleBaby(store, all.get(0).baby_id, u);
        JsonObject j = q.json == null ? new JsonObject() : q.json;
        boolean selectAll = j.has("select_all") ? j.get("select_all").getAsBoolean() : "true".equals(q.param("select_all"));
        String ids = j.has("moment_ids") ? str(j, "moment_ids") : q.param("moment_ids");
        List<String> listed = List.of((ids == null ? "" : ids).split(","));
        List<Store.Moment> chosen = new ArrayList<>();
        for (Store.Moment m : all) {
            if (m.active && listed.contains(String.valueOf(m.id)) != selectAll) chosen.add(m);
        }
        if (chosen.isEmpty()) throw ApiError.badRequest("moment_ids names no moment of this event.");
        for (Store.Moment m : chosen) {
            if (m.user_id != u.id && !BabyHandlers.isManager(store, m.baby_id, u.id)) {
                throw ApiError.forbidden("Only the uploader or a manager can change this moment.");
            }
        }
        JsonObject mo = j.has("moment") && j.get("moment").isJsonObject() ? j.getAsJsonObject("moment") : new JsonObject();
        String taken = mo.has("taken_at_gmt") ? str(mo, "taken_at_gmt") : q.param("moment[taken_at_gmt]");
        for (Store.Moment m : chosen) {
            if (delete) m.active = false;
            if (mo.has("privacy")) m.privacy = str(mo, "privacy");
            if (mo.has("visible_for_ids") && mo.get("visible_for_ids").isJsonArray()) {
                m.visible_for_ids = new ArrayList<>();
                for (JsonElement e : mo.getAsJsonArray("visible_for_ids")) m.visible_for_ids.add(e.getAsString());
            }
            if (taken != null) m.taken_at_gmt = parseLong(taken);
            m.updated_at = System.currentTimeMillis();
        }
        return eventJson(store, b, id, all, u.id);
    }

    /** POST moments/batch_copy or batch_move (query: ids, event_id, select_all, to); answers the moments made or moved. */
    private static Object syncMoments(Store store, Req q, boolean move) {
        Store.User u = q.requireUser();
        List<String> listed = List.of(q.paramOr("ids", "").split(","));
        List<Store.Moment> chosen = new ArrayList<>();
        if ("true".equals(q.param("select_all"))) {
            for (Store.Moment m : eventMoments(store, q.paramOr("event_id", ""))) {
                if (m.active && !listed.contains(String.valueOf(m.id))) chosen.add(visibleMoment(store, m.id, u, false));
            }
        } else {
            for (String id : listed) if (!id.isBlank()) chosen.add(visibleMoment(store, parseLong(id), u, false));
        }
        if (chosen.isEmpty()) throw ApiError.badRequest("ids names no moment.");
        List<Long> to = new ArrayList<>();
        for (String id : q.paramOr("to", "").split(",")) {
            if (id.isBlank()) continue;
            long babyId = BabyHandlers.visibleBaby(store, parseLong(id), u).id;
            if (!BabyHandlers.canUpload(store, babyId, u.id)) throw ApiError.forbidden("No permission to upload for this baby.");
            to.add(babyId);
        }
        if (to.isEmpty()) throw ApiError.badRequest("to names no baby.");
        for (Store.Moment m : chosen) {
            if (move && m.user_id != u.id && !BabyHandlers.isManager(store, m.baby_id, u.id)) {
                throw ApiError.forbidden("Only the uploader or a manager can move this moment.");
            }
        }
        long now = System.currentTimeMillis();
        List<Object> out = new ArrayList<>();
        for (Store.Moment m : chosen) {
            for (int i = 0; i < to.size(); i++) {
                Store.Moment c = m;
                if (!move || i > 0) {
                    // the moment's content, as a new moment of the sender (no client id, faces or star of its own)
                    c = StubServer.GSON.fromJson(StubServer.GSON.toJson(m), Store.Moment.class);
                    c.id = store.nextId();
                    c.user_id = u.id;
                    c.client_id = null;
                    c.faces = null;
                    c.star = false;
                    c.active = true;
                    c.created_at = now;
                    store.data.moments.add(c);
                }
                c.baby_id = to.get(i);
                c.updated_at = now;
                out.add(momentJson(store, c, u.id));
            }
        }
        return obj("moments", out);
    }

    private static Object updateMoment(Store store, Req q) {
        Store.User u = q.requireUser();
        Store.Moment m = visibleMoment(store, q.pathLong("id"), u, false);
        if (m.user_id != u.id && !BabyHandlers.isManager(store, m.baby_id, u.id)) {
            throw ApiError.forbidden("Only the uploader or a manager can change this moment.");
        }
        String v;
        if ((v = q.param("moment[content]")) != null) m.content = v;
        if ((v = q.param("moment[privacy]")) != null) m.privacy = v;
        if ((v = q.param("moment[taken_at_gmt]")) != null) m.taken_at_gmt = parseLong(v);
        if ((v = q.param("moment[star]")) != null) m.star = Boolean.parseBoolean(v);
        if ((v = q.param("moment[picture_width]")) != null) m.picture_width = (int) parseLong(v);
        if ((v = q.param("moment[picture_height]")) != null) m.picture_height = (int) parseLong(v);
        if ((v = q.param("moment[lnglat][lat]")) != null) m.lat = Double.parseDouble(v);
        if ((v = q.param("moment[lnglat][lng]")) != null) m.lng = Double.parseDouble(v);
        if (q.json != null) {
            JsonObject mo = q.json.has("moment") && q.json.get("moment").isJsonObject() ? q.json.getAsJsonObject("moment") : q.json;
            if (mo.has("content")) m.content = str(mo, "content");
            if (mo.has("privacy")) m.privacy = str(mo, "privacy");
            if (mo.has("taken_at_gmt")) m.taken_at_gmt = (long) num(mo, "taken_at_gmt", m.taken_at_gmt);
            if (mo.has("beauty_picture")) m.beauty_picture = str(mo, "beauty_picture");
            if (mo.has("star")) m.star = Boolean.parseBoolean(str(mo, "star"));
            if (mo.has("edits")) m.edits = mo.get("edits").isJsonNull() ? null : mo.get("edits").toString();
        }
        m.updated_at = System.currentTimeMillis();
        return momentJson(store, m, u.id);
    }

    static Store.Moment visibleMoment(Store store, long id, Store.User u, boolean ignorePermission) {
        Store.Moment m = store.moment(id);
        if (m == null || !m.active) throw ApiError.notFound("Moment not found.");
        BabyHandlers.visibleBaby(store, m.baby_id, u);
        if (!ignorePermission && !canSee(store, m, u.id)) throw ApiError.forbidden("This moment is private.");
        return m;
    }

    /** Privacy: "myself"/"private" only the uploader, "parents" family members, "custom" the listed ids. */
    static boolean canSee(Store store, Store.Moment m, long userId) {
        if (m.user_id == userId || m.privacy == null) return true;
        Store.Relationship rel = store.relationship(m.baby_id, userId);
        if (rel == null) return false;
        switch (m.privacy) {
            case "myself":
            case "private":
                return false;
            case "parents":
                return rel.family;
            case "custom":
                return m.visible_for_ids != null && m.visible_for_ids.contains(String.valueOf(userId));
            default:
                return true;
        }
    }

    private static List<Store.Moment> momentsOf(Store store, long babyId) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : store.data.moments) if (m.baby_id == babyId) list.add(m);
        list.sort(Comparator.comparingLong((Store.Moment m) -> takenMillis(m.taken_at_gmt)).reversed());
        return list;
    }

    /** The baby's active moments the user may change: the user's own, all of them for a manager. */
    private static List<Store.Moment> changeableMoments(Store store, long babyId, long userId) {
        boolean manager = BabyHandlers.isManager(store, babyId, userId);
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : momentsOf(store, babyId)) {
            if (m.active && (manager || m.user_id == userId)) list.add(m);
        }
        return list;
    }

    /** The baby's active moments the user may see taken on date's month and day in an earlier year, newest first. */
    static List<Store.Moment> yesteryear(Store store, long babyId, long userId, LocalDate date) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : momentsOf(store, babyId)) {
            LocalDate d = day(m.taken_at_gmt);
            if (m.active && canSee(store, m, userId) && d.getYear() < date.getYear()
                    && d.getMonthValue() == date.getMonthValue() && d.getDayOfMonth() == date.getDayOfMonth()) list.add(m);
        }
        return list;
    }

    static Map<String, Object> momentJson(Store store, Store.Moment m, long viewerId) {
        Store.Relationship uploaderRel = store.relationship(m.baby_id, m.user_id);
        String target = String.valueOf(m.id);
        int comments = 0, likes = 0;
        boolean liked = false;
        for (Store.Comment c : store.data.comments) {
            if (c.active && "moments".equals(c.target_type) && target.equals(c.target_id)) comments++;
        }
        for (Store.Like l : store.data.likes) {
            if ("moments".equals(l.target_type) && target.equals(l.target_id)) {
                likes++;
                if (l.user_id == viewerId) liked = true;
            }
        }
        Map<String, Object> out = obj("id", target, "id_str", target, "client_id", m.client_id,
                "baby_id", m.baby_id, "user_id", m.user_id, "event_id", String.valueOf(eventId(m)),
                "relation", uploaderRel == null ? null : uploaderRel.relation,
                "type", m.type, "content", m.content, "event_caption", m.event_caption,
                "fields", m.fields == null ? null : fieldsJson(store, m, viewerId),
                "taken_at_gmt", m.taken_at_gmt, "privacy", m.privacy,
                "visible_for_ids", m.visible_for_ids,
                "picture", m.picture, "service", m.service,
                "beauty_picture", m.beauty_picture, "edits", m.edits == null ? null : JsonParser.parseString(m.edits),
                "picture_width", m.picture_width, "picture_height", m.picture_height,
                "picture_raw_file_size", m.picture_raw_file_size,
                "video_path", m.video, "audio_path", m.audio, "duration", m.duration,
                "source", m.source, "active", m.active, "star", m.star,
                "comments_count", comments, "likes_count", likes, "like", liked,
                "created_at", StubServer.iso(m.created_at), "updated_at", StubServer.iso(m.updated_at));
        if (m.lat != null && m.lng != null) out.put("lnglat", obj("lat", m.lat, "lng", m.lng));
        out.put("tagging_records", TagHandlers.momentTags(store, m, viewerId));
        int[] age = BabyHandlers.age(store.baby(m.baby_id), day(m.taken_at_gmt));
        if (age != null) {
            out.put("months", age[0]);
            out.put("days", age[1]);
        }
        return out;
    }

    /** A diary's fields as the app sent them, each item that names one of the baby's contents (POST baby_contents) by id given as that content. */
    private static JsonElement fieldsJson(Store store, Store.Moment m, long viewerId) {
        JsonElement fields = JsonParser.parseString(m.fields);
        JsonElement items = fields.isJsonObject() ? fields.getAsJsonObject().get("moments") : null;
        if (items == null || !items.isJsonArray()) return fields;
        for (int i = 0; i < items.getAsJsonArray().size(); i++) {
            JsonElement item = items.getAsJsonArray().get(i);
            String id = item.isJsonObject() ? str(item.getAsJsonObject(), "id") : null;
            for (Store.Moment c : store.data.contents) {
                if (String.valueOf(c.id).equals(id) && c.baby_id == m.baby_id) {
                    items.getAsJsonArray().set(i, StubServer.GSON.toJsonTree(momentJson(store, c, viewerId)));
                }
            }
        }
        return fields;
    }

    // ---------------------------------------------------------------- events

    /** taken_at_gmt may be seconds or milliseconds; both are read as milliseconds here. */
    static long takenMillis(long t) {
        return t < 100_000_000_000L ? t * 1000 : t;
    }

    static LocalDate day(long takenAt) {
        return Instant.ofEpochMilli(takenMillis(takenAt)).atZone(ZoneOffset.UTC).toLocalDate();
    }

    /** A numeric id built from the baby and the UTC day: babyId * 10^8 + yyyyMMdd. */
    static long eventId(Store.Moment m) {
        LocalDate d = day(m.taken_at_gmt);
        return m.baby_id * 100_000_000L + d.getYear() * 10_000L + d.getMonthValue() * 100L + d.getDayOfMonth();
    }

    /** FamilyFeedsBean of an event id, or of the event of a moment id; null when neither exists. */
    private static Map<String, Object> feedEntry(Store store, String id, Store.User u) {
        List<Store.Moment> ms = eventMoments(store, id);
        if (ms.isEmpty()) {
            Store.Moment m;
            try {
                m = store.moment(Long.parseLong(id));
            } catch (NumberFormatException e) {
                m = null;
            }
            if (m == null) return null;
            id = String.valueOf(eventId(m));
            ms = eventMoments(store, id);
        }
        Store.Baby b = BabyHandlers.visibleBaby(store, ms.get(0).baby_id, u);
        Map<String, Object> e = eventJson(store, b, id, ms, u.id);
        for (Store.Moment m : ms) {
            if (!m.active || !canSee(store, m, u.id)) continue;
            e.put("user_id", String.valueOf(m.user_id));
            if (m.event_caption != null) e.put("event_caption", m.event_caption);
            break;
        }
        return e;
    }

    static List<Store.Moment> eventMoments(Store store, String id) {
        List<Store.Moment> list = new ArrayList<>();
        for (Store.Moment m : store.data.moments) if (String.valueOf(eventId(m)).equals(id)) list.add(m);
        return list;
    }

    private static List<Object> events(Store store, Store.Baby b, Store.User u, Long since) {
        Map<Long, List<Store.Moment>> byEvent = new LinkedHashMap<>();
        for (Store.Moment m : momentsOf(store, b.id)) byEvent.computeIfAbsent(eventId(m), k -> new ArrayList<>()).add(m);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, List<Store.Moment>> e : byEvent.entrySet()) {
            long lastChange = 0;
            boolean anyActive = false;
            for (Store.Moment m : e.getValue()) {
                lastChange = Math.max(lastChange, m.updated_at);
                anyActive |= m.active;
            }
            lastChange = Math.max(lastChange, lastSocialChange(store, String.valueOf(e.getKey())));
            if (since != null && lastChange <= since) continue;
            if (since == null && !anyActive) continue;
            list.add(eventJson(store, b, String.valueOf(e.getKey()), e.getValue(), u.id));
        }
        return list;
    }

    private static long lastSocialChange(Store store, String eventId) {
        long t = 0;
        for (Store.Comment c : store.data.comments) {
            if ("events".equals(c.target_type) && eventId.equals(c.target_id)) t = Math.max(t, c.created_at);
        }
        for (Store.Like l : store.data.likes) {
            if ("events".equals(l.target_type) && eventId.equals(l.target_id)) t = Math.max(t, l.created_at);
        }
        return t;
    }

    static Map<String, Object> eventJson(Store store, Store.Baby b, String id, List<Store.Moment> all, long viewerId) {
        List<Object> moments = new ArrayList<>();
        int pictures = 0, videos = 0, texts = 0, audios = 0;
        long taken = Long.MAX_VALUE, updated = 0;
        Long uploader = null;
        String caption = null;
        // the uploaders' relations to the child (NEvents.relations, e.g. "mom,dad")
        Set<String> relations = new LinkedHashSet<>();
        for (Store.Moment m : all) {
            updated = Math.max(updated, m.updated_at);
            if (!m.active || !canSee(store, m, viewerId)) continue;
            moments.add(momentJson(store, m, viewerId));
            Store.Relationship rel = store.relationship(m.baby_id, m.user_id);
            if (rel != null && rel.relation != null) relations.add(rel.relation);
            taken = Math.min(taken, takenMillis(m.taken_at_gmt));
            if (uploader == null) uploader = m.user_id;
            if (caption == null && m.event_caption != null) caption = m.event_caption;
            switch (m.type == null ? "" : m.type) {
                case "picture": pictures++; break;
                case "video": videos++; break;
                case "audio": audios++; break;
                default: texts++; break;
            }
        }
        int comments = 0, likes = 0;
        boolean liked = false;
        for (Store.Comment c : store.data.comments) {
            if (c.active && "events".equals(c.target_type) && id.equals(c.target_id)) comments++;
        }
        for (Store.Like l : store.data.likes) {
            if ("events".equals(l.target_type) && id.equals(l.target_id)) {
                likes++;
                liked |= l.user_id == viewerId;
            }
        }
        List<Object> covers = moments;
        String coverIds = store.data.event_covers.get(id);
        if (coverIds != null && !coverIds.isEmpty()) {
            covers = new ArrayList<>();
            for (String c : coverIds.split(",")) {
                for (Object m : moments) if (c.equals(String.valueOf(((Map<?, ?>) m).get("id")))) covers.add(m);
            }
        }
        String layout = moments.size() > 1 ? "collection" : videos == 1 ? "video" : texts == 1 ? "rich_text" : "picture";
        if (taken == Long.MAX_VALUE) taken = takenMillis(all.get(0).taken_at_gmt);
        Map<String, Object> out = obj("id", id, "baby_id", b.id, "taken_at_gmt", taken,
                "layout", layout, "caption", caption, "moments", moments, "layout_detail", covers, "active", !moments.isEmpty(),
                "pictures_count", pictures, "videos_count", videos, "texts_count", texts, "audios_count", audios,
                "comments_count", comments, "likes_count", likes, "like", liked,
                "uploader_id", uploader == null ? null : String.valueOf(uploader), "relations", String.join(",", relations),
                "updated_at_in_db", updated / 1000.0);
        int[] age = BabyHandlers.age(b, day(taken));
        if (age != null) {
            out.put("months", age[0]);
            out.put("days", age[1]);
        }
        return out;
    }

    // ---------------------------------------------------------------- comments / likes

    private static String[] target(Store store, Req q, Store.User u) {
        return target(store, q, u, q.path("type"));
    }

    /** Resolves {type}/{id} to ["moments"|"events", id] after checking the caller may see it. */
    private static String[] target(Store store, Req q, Store.User u, String type) {
        String id = q.path("id");
        if ("moments".equals(type)) {
            Store.Moment m = visibleMoment(store, parseLong(id), u, false);
            return new String[]{"moments", String.valueOf(m.id)};
        }
        if ("events".equals(type)) {
            List<Store.Moment> ms = eventMoments(store, id);
            if (ms.isEmpty()) throw ApiError.notFound("Event not found.");
            BabyHandlers.visibleBaby(store, ms.get(0).baby_id, u);
            return new String[]{"events", id};
        }
        if (TagHandlers.ATTRS.equals(type)) {
            return new String[]{type, String.valueOf(TagHandlers.visibleTag(store, parseLong(id), u).id)};
        }
        throw ApiError.notFound("Comments and likes are kept for moments, events and tags only, not " + type + ".");
    }

    private static long babyOf(Store store, String type, String id) {
        if ("moments".equals(type)) {
            Store.Moment m = store.moment(parseLong(id));
            return m == null ? -1 : m.baby_id;
        }
        if (TagHandlers.ATTRS.equals(type)) return TagHandlers.babyOfTag(store, parseLong(id));
        List<Store.Moment> ms = eventMoments(store, id);
        return ms.isEmpty() ? -1 : ms.get(0).baby_id;
    }

    /**
     * Another's like or comment on a moment or event tells its uploader (the message center's likes
     * and comments: category photo/video/event, type like/comment).
     */
    private static void notifyUploader(Store store, String[] target, Store.User from, String type, String says, String content) {
        List<Store.Moment> ms = "moments".equals(target[0]) ? List.of(store.moment(parseLong(target[1])))
                : "events".equals(target[0]) ? eventMoments(store, target[1]) : List.of();
        if (ms.isEmpty() || ms.get(0).user_id == from.id) return;
        Store.Moment m = ms.get(0);
        String category = "events".equals(target[0]) ? "event" : "video".equals(m.type) ? "video" : "photo";
        String name = (String) AccountHandlers.userJson(store, from, false).get("display_name");
        AccountHandlers.notify(store, m.user_id, from.id, category, type, name + says + category, content,
                m.baby_id, parseLong(target[1]));
    }

    /** A comment or like changes what the moment (and so its event) shows. */
    private static void touch(Store store, String[] target) {
        if ("moments".equals(target[0])) {
            Store.Moment m = store.moment(parseLong(target[1]));
            if (m != null) m.updated_at = System.currentTimeMillis();
        }
    }

    private static List<Object> comments(Store store, String[] target, boolean includeLikes) {
        List<Object> list = new ArrayList<>();
        for (Store.Comment c : store.data.comments) {
            if (c.active && c.target_type.equals(target[0]) && c.target_id.equals(target[1])) list.add(commentJson(store, c));
        }
        if (includeLikes) {
            for (Store.Like l : store.data.likes) {
                if (!l.target_type.equals(target[0]) || !l.target_id.equals(target[1])) continue;
                Map<String, Object> m = likeJson(store, l);
                m.put("likable_type", typeName(l.target_type));
                list.add(m);
            }
        }
        return list;
    }

    /** The commented or liked thing's type as the app names it (its model class): Event, Moment. */
    static String typeName(String pathSegment) {
        if ("events".equals(pathSegment)) return "Event";
        if ("moments".equals(pathSegment)) return "Moment";
        if (TagHandlers.ATTRS.equals(pathSegment)) return "BabyMomentTagAttr";
        return pathSegment;
    }

    static Map<String, Object> commentJson(Store store, Store.Comment c) {
        Store.User u = store.user(c.user_id);
        Map<String, Object> who = u == null ? Map.of() : AccountHandlers.userJson(store, u, false);
        String replyName = null;
        if (c.reply_to_id != null) {
            for (Store.Comment o : store.data.comments) {
                if (o.id == c.reply_to_id) {
                    Store.User ru = store.user(o.user_id);
                    if (ru != null) replyName = (String) AccountHandlers.userJson(store, ru, false).get("display_name");
                }
            }
        }
        List<Object> ats = null;
        if (c.ats != null) {
            ats = new ArrayList<>();
            for (Long id : c.ats) {
                Store.User a = store.user(id);
                ats.add(obj("id", id, "name", a == null ? null : AccountHandlers.userJson(store, a, false).get("display_name")));
            }
        }
        return obj("id", c.id, "type", "comment", "user_id", c.user_id, "content", c.content,
                "display_name", who.get("display_name"), "profile_picture", who.get("profile_picture"),
                "commentable_type", typeName(c.target_type), "commentable_id", c.target_id,
                "reply_to_id", c.reply_to_id, "reply_name", replyName, "ats", ats,
                "active", c.active, "anonymous", false, "created_at", StubServer.iso(c.created_at));
    }

    static Map<String, Object> likeJson(Store store, Store.Like l) {
        Store.User u = store.user(l.user_id);
        Map<String, Object> who = u == null ? Map.of() : AccountHandlers.userJson(store, u, false);
        return obj("id", l.id, "user_id", l.user_id, "type", l.like_type == null ? "like" : l.like_type,
                "display_name", l.display_name != null ? l.display_name : who.get("display_name"),
                "profile_picture", who.get("profile_picture"), "likable_id", l.target_id,
                "likable_type", typeName(l.target_type), "active", true, "anonymous", false,
                "created_at", StubServer.iso(l.created_at));
    }

    // ---------------------------------------------------------------- small helpers

    static long parseLong(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            throw ApiError.badRequest("Not a number: " + s);
        }
    }

    /** "since" as sent by the app (seconds, milliseconds or an ISO date); null when absent. */
    static Long sinceMillis(String s) {
        if (s == null || s.isBlank()) return null;
        try {
            double d = Double.parseDouble(s.trim());
            long v = (long) d;
            return v < 100_000_000_000L ? (long) (d * 1000) : v;
        } catch (NumberFormatException e) {
            try {
                return Instant.parse(s.trim()).toEpochMilli();
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    /** A JSON body's string field, or null when it (or the body) is missing or null. */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String k, double fallback) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return fallback;
        try {
            return e.getAsDouble();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }
}
