/*
 * Stand-in for the app's backend for local runs and tests (not the real server): moment tags.
 * A tag (moment_tags) belongs to a baby and is made by name (a milestone tag carries a flag and
 * a day); a tagging record ties one of the baby's moments to a tag. The family of the baby reads
 * them, members who may upload write them. The tag list (tagging_records/preview) answers one
 * entry per tag with its counts, synced by "since"; milestones are the tags with a flag.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static stubs.server.MomentHandlers.str;
import static stubs.server.StubServer.obj;

final class TagHandlers {
    private TagHandlers() {
    }

    public static final class Tag {
        public long id;
        public long baby_id;
        public long user_id;
        public String name;
        public String description;
        public String flag;
        public int days;
        /** The tag's icon (baby_moment_tag_attr[type]). */
        public String icon;
        /** A family tag's member (tagging_records/families): the photos of the baby with this user. */
        public long withfamily;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    public static final class Record {
        public long id;
        public long tag_id;
        public long moment_id;
        public long baby_id;
        public long user_id;
        public boolean active = true;
        public long created_at;
        public long updated_at;
        /** A fixed height/weight tag's record: the value (cm or kg) and when it was measured (seconds). */
        public String value;
        public long value_at;
    }

    /**
     * The fixed type tags every baby has (TagHelper's codes: height 1 or 259, weight 2 or 260, by
     * region). They are not kept as tags: their records hold the measured values, which the growth
     * pages read back through tag_field_info.
     */
    static String fixedKind(long id) {
        return id == 1 || id == 259 ? "height" : id == 2 || id == 260 ? "weight" : null;
    }

    /** A fixed tag's name as the app shows it. */
    static String fixedName(long id) {
        return "height".equals(fixedKind(id)) ? "Height" : "Weight";
    }

    /** What this part keeps (Store.Data.tags). */
    static final class Data {
        public List<Tag> tags = new ArrayList<>();
        public List<Record> records = new ArrayList<>();
    }

    private static final int PAGE = 20;

    static void register(Router r, Store store) {
        // -------------------------------------------------------- tags
        r.add("GET", "moment_tags", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            List<Object> tags = new ArrayList<>();
            for (Tag t : tagsOf(store, b.id, q.param("tag_name"))) tags.add(tagJson(store, t, u));
            // history: the tags this user last put on the baby's moments (with no search words)
            List<Object> history = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            List<Record> recs = new ArrayList<>(data(store).records);
            recs.sort(Comparator.comparingLong((Record x) -> x.created_at).reversed());
            for (Record x : recs) {
                if (AccountHandlers.trimToNull(q.param("tag_name")) != null || history.size() >= 10) break;
                if (x.baby_id != b.id || x.user_id != u.id || !x.active || seen.contains(x.tag_id)) continue;
                seen.add(x.tag_id);
                for (Tag t : data(store).tags) if (t.id == x.tag_id && t.active) history.add(tagJson(store, t, u));
            }
            return obj("tags", tags, "family_tags", List.of(), "history_tags", history);
        });
        r.add("GET", "moment_tags/search", q -> allTags(store, q, q.param("name"), 1));
        r.add("GET", "moment_tags/all", q -> {
            int page = q.param("page") == null || q.param("page").isBlank() ? 1 : (int) MomentHandlers.parseLong(q.param("page"));
            return allTags(store, q, null, Math.max(1, page));
        });
        r.add("POST", "moment_tags", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = writableBaby(store, q, u);
            String name = AccountHandlers.trimToNull(q.param("tag[tag_name]"));
            if (name == null) throw ApiError.badRequest("The tag's name is required.");
            Tag t = tagByName(store, b.id, name, u);
            String v;
            if ((v = q.param("tag[tag_description]")) != null) t.description = v;
            if ((v = AccountHandlers.trimToNull(q.param("tag[tag_flag]"))) != null) t.flag = v;
            if ((v = AccountHandlers.trimToNull(q.param("tag[days]"))) != null) t.days = (int) MomentHandlers.parseLong(v);
            t.updated_at = System.currentTimeMillis();
            return obj("tag", tagJson(store, t, u));
        });
        r.add("GET", "moment_tags/{id}", q -> {
            Store.User u = q.requireUser();
            if (fixedKind(q.pathLong("id")) != null) {
                Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
                return obj("tag", fixedJson(store, q.pathLong("id"), fixedRecords(store, b.id, q.pathLong("id"), u), null));
            }
            Tag t = tag(store, q.pathLong("id"));
            BabyHandlers.visibleBaby(store, t.baby_id, u);
            return obj("tag", tagJson(store, t, u));
        });
        r.add("DELETE", "moment_tags/{id}", q -> {
            Store.User u = q.requireUser();
            Tag t = tag(store, q.pathLong("id"));
            canWrite(store, t.baby_id, u);
            removeTag(t);
            for (Record rec : data(store).records) if (rec.tag_id == t.id && rec.active) drop(store, rec);
            return Map.of();
        });

        // -------------------------------------------------------- tagging records
        r.add("POST", "tagging_records", q -> {
            Store.User u = q.requireUser();
            if (q.json == null) throw ApiError.badRequest("A tagging body is required.");
            long babyId = q.json.has("baby_id") ? q.json.get("baby_id").getAsLong() : 0;
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId, u);
            canWrite(store, b.id, u);
            JsonArray moments = q.json.has("moments") && q.json.get("moments").isJsonArray() ? q.json.getAsJsonArray("moments") : new JsonArray();
            List<Object> out = new ArrayList<>();
            for (JsonElement el : moments) {
                JsonObject m = el.getAsJsonObject();
                // a height/weight value may be saved with no photo (TagHelper.submitTag: moment_id null)
                String midText = AccountHandlers.trimToNull(str(m, "moment_id"));
                long mid = midText == null ? 0 : MomentHandlers.parseLong(midText);
                Store.Moment moment = mid == 0 ? null : MomentHandlers.visibleMoment(store, mid, u, false);
                if (moment != null && moment.baby_id != b.id) throw ApiError.badRequest("Not a moment of this baby: " + mid);
                JsonArray recs = m.has("tagging_record") && m.get("tagging_record").isJsonArray() ? m.getAsJsonArray("tagging_record") : new JsonArray();
                for (JsonElement te : recs) out.add(addRecord(store, b, u, moment, te.getAsJsonObject()));
            }
            return obj("tagging_records", out);
        });
        r.add("GET", "tagging_records", q -> {
            Store.User u = q.requireUser();
            long code = MomentHandlers.parseLong(q.param("tag_id"));
            if (fixedKind(code) != null) {
                // the growth pages (HeightRecordFragment): the baby's values, newest measured first,
                // each as a moment carrying its record (a value saved with no photo: a bare one)
                Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
                int page = q.param("page") == null ? 1 : Math.max(1, (int) MomentHandlers.parseLong(q.param("page")));
                List<Record> all = fixedRecords(store, b.id, code, u);
                List<Object> moments = new ArrayList<>();
                for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                    Record rec = all.get(i);
                    Map<String, Object> mj = rec.moment_id == 0 ? obj("baby_id", b.id, "taken_at_gmt", rec.value_at)
                            : MomentHandlers.momentJson(store, store.moment(rec.moment_id), u.id);
                    mj.put("tagging_records", List.of(fixedJson(store, code, all, rec)));
                    moments.add(mj);
                }
                return obj("tag", fixedJson(store, code, all, null), "baby_id", b.id, "tag_id", String.valueOf(code),
                        "moments", moments, "next_page", all.size() > page * PAGE ? page + 1 : null, "active", true);
            }
            Tag t = tag(store, code);
            BabyHandlers.visibleBaby(store, t.baby_id, u);
            int page = q.param("page") == null ? 1 : Math.max(1, (int) MomentHandlers.parseLong(q.param("page")));
            List<Store.Moment> all = momentsOf(store, t, u);
            List<Object> moments = new ArrayList<>();
            for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) {
                moments.add(MomentHandlers.momentJson(store, all.get(i), u.id));
            }
            return obj("tag", tagJson(store, t, u), "baby_id", t.baby_id, "tag_id", String.valueOf(t.id),
                    "moments", moments, "next_page", all.size() > page * PAGE ? page + 1 : null, "active", true);
        });
        r.add("DELETE", "tagging_records/{id}", q -> {
            Store.User u = q.requireUser();
            Record rec = null;
            for (Record x : data(store).records) if (x.id == q.pathLong("id") && x.active) rec = x;
            if (rec == null) throw ApiError.notFound("Tagging record not found.");
            canWrite(store, rec.baby_id, u);
            drop(store, rec);
            return Map.of();
        });
        r.add("POST", "tagging_records/batches", q -> {
            // the tag screens take moments out of a tag (tagging_record_ids: moment or record ids)
            Store.User u = q.requireUser();
            Tag t = tag(store, MomentHandlers.parseLong(q.param("tag_id")));
            canWrite(store, t.baby_id, u);
            String ids = q.param("tagging_record_ids");
            for (Record rec : data(store).records) {
                if (rec.tag_id != t.id || !rec.active) continue;
                if (ids == null || listed(ids, rec.id) || listed(ids, rec.moment_id)) drop(store, rec);
            }
            // no ids: the whole tag goes (TagUtil.deleteATag); with_moment_tag=true takes the tag too
            if (ids == null || "true".equals(q.param("with_moment_tag"))) removeTag(t);
            t.updated_at = System.currentTimeMillis();
            return Map.of();
        });
        r.add("PUT", "tagging_records/batches", q -> {
            // ModifyTagForServer {baby_id, tagging_record_ids, tag}: the listed height/weight
            // records take the tag's new value and date (the growth page's row, a photo's height
            // chip); NMoment.modifyTagForMoment counts only a 204 as saved
            Store.User u = q.requireUser();
            if (q.json == null || !q.json.has("tag") || !q.json.get("tag").isJsonObject()) {
                throw ApiError.badRequest("A tag with its values is required.");
            }
            Store.Baby b = BabyHandlers.visibleBaby(store, q.json.has("baby_id") ? q.json.get("baby_id").getAsLong() : 0, u);
            canWrite(store, b.id, u);
            String ids = AccountHandlers.trimToNull(str(q.json, "tagging_record_ids"));
            if (ids == null) throw ApiError.badRequest("tagging_record_ids is required.");
            List<Record> recs = new ArrayList<>();
            for (Record x : data(store).records) if (x.active && x.baby_id == b.id && listed(ids, x.id)) recs.add(x);
            if (recs.isEmpty()) throw ApiError.notFound("Tagging record not found.");
            for (Record rec : recs) {
                if (fixedKind(rec.tag_id) == null) throw ApiError.badRequest("Only a height or weight record holds a value.");
                readValue(rec, q.json.getAsJsonObject("tag"), rec.moment_id == 0 ? null : store.moment(rec.moment_id));
                rec.updated_at = System.currentTimeMillis();
            }
            return new Router.Status(204, null);
        });
        r.add("POST", "events/{id}/batch_tagrecords", q -> {
            // the moment detail's tag mode (AlbumSocialAdapter.addTagsToSelected): the picked tags
            // (ids, or names of new tags) go onto the selected moments of the event; with
            // select_all=true, moment_ids are the ones left out (none: every moment); answers the event
            Store.User u = q.requireUser();
            String eventId = q.path("id");
            List<Store.Moment> all = MomentHandlers.eventMoments(store, eventId);
            if (all.isEmpty()) throw ApiError.notFound("Event not found.");
            Store.Baby b = BabyHandlers.visibleBaby(store, all.get(0).baby_id, u);
            canWrite(store, b.id, u);
            String ids = q.param("moment_ids");
            boolean inverse = "true".equals(q.param("select_all"));
            List<Tag> tags = new ArrayList<>();
            for (String key : q.paramOr("moment_tag_ids", "").split(",")) {
                if (key.isBlank()) continue;
                Tag t = null;
                for (Tag x : data(store).tags) if (x.active && x.baby_id == b.id && String.valueOf(x.id).equals(key.trim())) t = x;
                if (t == null) t = tagByName(store, b.id, key.trim(), u);
                if (!tags.contains(t)) tags.add(t);
            }
            if (tags.isEmpty()) throw ApiError.badRequest("Pick a tag.");
            long now = System.currentTimeMillis();
            for (Store.Moment m : all) {
                boolean named = ids != null && listed(ids, m.id);
                if (!m.active || !MomentHandlers.canSee(store, m, u.id) || named == inverse) continue;
                for (Tag t : tags) {
                    if (record(store, t.id, m.id) != null) continue;
                    Record rec = new Record();
                    rec.id = store.nextId();
                    rec.tag_id = t.id;
                    rec.moment_id = m.id;
                    rec.baby_id = b.id;
                    rec.user_id = u.id;
                    rec.created_at = rec.updated_at = now;
                    data(store).records.add(rec);
                    t.updated_at = now;
                }
            }
            return MomentHandlers.eventJson(store, b, eventId, all, u.id);
        });
        r.add("GET", "tagging_records/families", q -> {
            // FamilyTagDetailActivity: one tag per family member of the baby (made when first
            // asked for), to gather the photos of the baby with that member
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            List<Object> out = new ArrayList<>();
            boolean made = false;
            for (Store.Relationship rel : new ArrayList<>(store.data.relationships)) {
                Store.User member = store.user(rel.user_id);
                if (rel.baby_id != b.id || !rel.family || member == null) continue;
                String relation = rel.relation == null ? (String) AccountHandlers.userJson(store, member, false).get("display_name") : rel.relation;
                for (String[] x : BabyHandlers.RELATIONS) if (x[1].equals(rel.relation)) relation = x[2];
                Tag t = null;
                for (Tag x : data(store).tags) if (x.active && x.baby_id == b.id && x.withfamily == member.id) t = x;
                if (t == null) {
                    t = new Tag();
                    t.id = store.nextId();
                    t.baby_id = b.id;
                    t.user_id = u.id;
                    t.withfamily = member.id;
                    t.name = relation + " & " + b.name;
                    t.created_at = t.updated_at = System.currentTimeMillis();
                    data(store).tags.add(t);
                    made = true;
                }
                out.add(obj("tag_id", String.valueOf(t.id), "user_id", String.valueOf(member.id), "relation_name", relation));
            }
            if (made) store.save(); // a GET, which the server does not save after
            return obj("family_tags", out);
        });
        r.add("GET", "tagging_records/preview", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            Long since = MomentHandlers.sinceMillis(q.param("since"));
            long s = since == null ? 0 : since;
            long last = s;
            List<Object> entries = new ArrayList<>();
            for (Tag t : data(store).tags) {
                if (t.baby_id != b.id || t.updated_at <= s) continue;
                last = Math.max(last, t.updated_at);
                List<Store.Moment> ms = t.active ? momentsOf(store, t, u) : List.of();
                int pictures = 0, videos = 0;
                for (Store.Moment m : ms) {
                    if ("video".equals(m.type)) videos++;
                    else pictures++;
                }
                Map<String, Object> e = obj("baby_id", t.baby_id, "tag_id", String.valueOf(t.id),
                        "tag", tagJson(store, t, u), "active", t.active && !ms.isEmpty(),
                        "picture_count", pictures, "video_count", videos,
                        "moment_taken_at_gmt", ms.isEmpty() ? 0 : MomentHandlers.takenMillis(ms.get(0).taken_at_gmt),
                        "tag_record_updated_at", t.updated_at / 1000);
                if (!ms.isEmpty()) e.put("moment", MomentHandlers.momentJson(store, ms.get(0), u.id));
                entries.add(e);
            }
            // with_height: the baby's fixed height and weight tags, each with its latest value
            List<Object> fixed = new ArrayList<>();
            if ("true".equals(q.param("with_height"))) {
                for (long code : new long[]{1, 2}) fixed.add(fixedJson(store, code, fixedRecords(store, b.id, code, u), null));
            }
            return obj("tags", fixed, "tagging_record", entries, "next", false, "since", String.valueOf(last));
        });

        r.add("PUT", "tagging_records/merge_tags", q -> {
            // the tag merge screen: the listed tags' moments go into the tag named new_tag_name
            // (one of them, or a tag of that name, made when missing); the other listed tags end
            Store.User u = q.requireUser();
            Store.Baby b = writableBaby(store, q, u);
            String name = AccountHandlers.trimToNull(q.param("new_tag_name"));
            if (name == null) throw ApiError.badRequest("The merged tag's name is required.");
            List<Tag> from = new ArrayList<>();
            for (String id : q.params("moment_tag_ids[]")) {
                Tag t = tag(store, MomentHandlers.parseLong(id));
                if (t.baby_id != b.id) throw ApiError.badRequest("Not a tag of this baby: " + id);
                if (!from.contains(t)) from.add(t);
            }
            if (from.size() < 2) throw ApiError.badRequest("Pick at least two tags to merge.");
            Tag into = null;
            for (Tag t : from) if (t.name.equalsIgnoreCase(name)) into = t;
            if (into == null) into = tagByName(store, b.id, name, u);
            long now = System.currentTimeMillis();
            for (Tag t : from) {
                if (t == into) continue;
                for (Record rec : new ArrayList<>(data(store).records)) {
                    if (rec.tag_id != t.id || !rec.active) continue;
                    if (record(store, into.id, rec.moment_id) == null) {
                        Record n = new Record();
                        n.id = store.nextId();
                        n.tag_id = into.id;
                        n.moment_id = rec.moment_id;
                        n.baby_id = b.id;
                        n.user_id = u.id;
                        n.created_at = n.updated_at = now;
                        data(store).records.add(n);
                    }
                    drop(store, rec);
                }
                removeTag(t);
            }
            into.updated_at = System.currentTimeMillis();
            return obj("tag", tagJson(store, into, u));
        });
        r.add("POST", "baby_moment_tag_attrs", q -> {
            // a tag's own details (EditTagActivity, the milestone editor): name, description, icon, day
            Store.User u = q.requireUser();
            Tag t = tag(store, MomentHandlers.parseLong(q.param("baby_moment_tag_attr[tag_id]")));
            if (q.has("baby_moment_tag_attr[baby_id]")
                    && MomentHandlers.parseLong(q.param("baby_moment_tag_attr[baby_id]")) != t.baby_id) {
                throw ApiError.badRequest("Not a tag of this baby.");
            }
            canWrite(store, t.baby_id, u);
            String name = q.param("baby_moment_tag_attr[tag_name]");
            if (name != null) {
                name = AccountHandlers.trimToNull(name);
                if (name == null) throw ApiError.badRequest("The tag's name can't be empty.");
                for (Tag o : data(store).tags) {
                    if (o != t && o.active && o.baby_id == t.baby_id && o.name.equalsIgnoreCase(name)) {
                        throw ApiError.badRequest("A tag of this name already exists.");
                    }
                }
                t.name = name;
            }
            for (String k : new String[]{"tag_desc", "tag_description", "tag_day_desc"}) {
                String v = q.param("baby_moment_tag_attr[" + k + "]");
                if (v != null) t.description = v;
            }
            String v;
            if ((v = AccountHandlers.trimToNull(q.param("baby_moment_tag_attr[type]"))) != null) t.icon = v;
            if ((v = AccountHandlers.trimToNull(q.param("baby_moment_tag_attr[days]"))) != null) t.days = (int) MomentHandlers.parseLong(v);
            t.updated_at = System.currentTimeMillis();
            return obj("tag_id", String.valueOf(t.id));
        });

        r.add("GET", "baby_moment_tag_attrs", q -> {
            // the tag icons the tag editors offer (MilestoneTypeBean, as growth_events/icons lists them)
            q.requireUser();
            return obj("icons", RecordHandlers.growthIcons());
        });
        r.add("PUT", "baby_moment_tag_attrs/batch_update", q -> {
            // several of a baby's moments changed at once (BatchProcessMomentsActivity's privacy,
            // a tag day's date): each by its uploader or a manager of the baby
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            String ids = q.param("moment_ids");
            if (AccountHandlers.trimToNull(ids) == null) throw ApiError.badRequest("moment_ids is required.");
            List<Store.Moment> ms = new ArrayList<>();
            for (String id : ids.split(",")) {
                if (id.isBlank()) continue;
                Store.Moment m = MomentHandlers.visibleMoment(store, MomentHandlers.parseLong(id), u, false);
                if (m.baby_id != b.id) throw ApiError.badRequest("Not a moment of this baby: " + id);
                if (m.user_id != u.id && !BabyHandlers.isManager(store, b.id, u.id)) {
                    throw ApiError.forbidden("Only the uploader or a manager can change this moment.");
                }
                ms.add(m);
            }
            String privacy = AccountHandlers.trimToNull(q.param("moment[privacy]"));
            String visible = q.param("moment[visible_for_ids]");
            String taken = AccountHandlers.trimToNull(q.param("moment[taken_at_gmt]"));
            if ("custom".equals(privacy) && AccountHandlers.trimToNull(visible) == null) {
                throw ApiError.badRequest("Pick who may see these moments.");
            }
            long now = System.currentTimeMillis();
            for (Store.Moment m : ms) {
                if (privacy != null) {
                    m.privacy = privacy;
                    m.visible_for_ids = "custom".equals(privacy) ? new ArrayList<>(List.of(visible.split(","))) : null;
                }
                if (taken != null) m.taken_at_gmt = MomentHandlers.parseLong(taken);
                m.updated_at = now;
            }
            return Map.of();
        });

        // -------------------------------------------------------- milestones (tags with a flag)
        r.add("GET", "milestones", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            List<Object> list = new ArrayList<>();
            for (Tag t : tagsOf(store, b.id, null)) if (t.flag != null) list.add(nTagJson(store, t, u));
            return obj("total", list.size(), "milestones", list, "recommends", List.of());
        });
        // ImageTagService.getMilestoneRecommendData (the timeline's milestone card): one NTagServerBean;
        // no recommendations are held, so an empty one (no tag_name), which the card leaves hidden
        r.add("GET", "milestones/recommends", q -> {
            BabyHandlers.visibleBaby(store, babyId(q), q.requireUser());
            return Map.of();
        });
        // SoltefenApi.getTagOfTypes (the baby's profile card): MilestoneCounts, the baby's live tags
        // by type: birthdays and other milestones (by flag), plain tags; no city or memory tags are
        // made here, so those count 0
        r.add("GET", "babies/{baby_id}/tag_of_types", q -> {
            Store.Baby b = BabyHandlers.visibleBaby(store, q.pathLong("baby_id"), q.requireUser());
            int birthday = 0, milestone = 0, tag = 0;
            for (Tag t : tagsOf(store, b.id, null)) {
                if (t.withfamily != 0) continue;
                if (t.flag == null) tag++;
                else if (t.flag.contains("birthday")) birthday++;
                else milestone++;
            }
            return obj("birthday", birthday, "milestone", milestone, "tag", tag, "city", 0, "memory", 0);
        });
        r.add("GET", "milestones/all", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
            List<Object> list = new ArrayList<>();
            for (Tag t : tagsOf(store, b.id, null)) if (t.flag != null) list.add(nTagJson(store, t, u));
            return list;
        });
    }

    /**
     * Ties the moment (null: a height/weight value with no photo) to the tag of one tagging record
     * as the app sends it (TagEntity: tag_id, or tag_name for a new tag; a fixed tag's
     * tag_field_info), once per tag and moment; answers the record entry of AddTagRspForServer.
     */
    static Map<String, Object> addRecord(Store store, Store.Baby b, Store.User u, Store.Moment moment, JsonObject in) {
        long mid = moment == null ? 0 : moment.id;
        String tid = AccountHandlers.trimToNull(str(in, "tag_id"));
        if (tid != null && fixedKind(MomentHandlers.parseLong(tid)) != null) {
            long code = MomentHandlers.parseLong(tid);
            Record rec = mid == 0 ? null : fixedRecord(store, b.id, code, mid);
            if (rec == null) {
                rec = new Record();
                rec.id = store.nextId();
                rec.tag_id = code;
                rec.moment_id = mid;
                rec.baby_id = b.id;
                rec.user_id = u.id;
                rec.created_at = System.currentTimeMillis();
            }
            readValue(rec, in, moment);
            if (!data(store).records.contains(rec)) data(store).records.add(rec);
            rec.updated_at = System.currentTimeMillis();
            return obj("moment_id", mid == 0 ? null : String.valueOf(mid), "tag_record_id", String.valueOf(rec.id),
                    "tag", fixedJson(store, code, fixedRecords(store, b.id, code, u), rec));
        }
        if (moment == null) throw ApiError.badRequest("A moment is required for this tag.");
        Tag t;
        if (tid != null) {
            t = tag(store, MomentHandlers.parseLong(tid));
            if (t.baby_id != b.id) throw ApiError.badRequest("Not a tag of this baby: " + tid);
        } else {
            String name = AccountHandlers.trimToNull(str(in, "tag_name"));
            if (name == null) throw ApiError.badRequest("A tag id or name is required.");
            t = tagByName(store, b.id, name, u);
        }
        Record rec = record(store, t.id, mid);
        if (rec == null) {
            rec = new Record();
            rec.id = store.nextId();
            rec.tag_id = t.id;
            rec.moment_id = mid;
            rec.baby_id = b.id;
            rec.user_id = u.id;
            rec.created_at = System.currentTimeMillis();
            data(store).records.add(rec);
        }
        rec.updated_at = System.currentTimeMillis();
        t.updated_at = rec.updated_at;
        Map<String, Object> tj = tagJson(store, t, u);
        tj.put("tag_record_id", String.valueOf(rec.id));
        return obj("moment_id", String.valueOf(mid), "tag_record_id", String.valueOf(rec.id), "tag", tj);
    }

    private static Data data(Store store) {
        return store.data.tags;
    }

    private static long babyId(Req q) {
        return MomentHandlers.parseLong(q.param("baby_id"));
    }

    private static Store.Baby writableBaby(Store store, Req q, Store.User u) {
        Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
        canWrite(store, b.id, u);
        return b;
    }

    private static void canWrite(Store store, long babyId, Store.User u) {
        if (!BabyHandlers.canUpload(store, babyId, u.id)) throw ApiError.forbidden("No permission to tag this baby's moments.");
    }

    private static Tag tag(Store store, long id) {
        for (Tag t : data(store).tags) if (t.id == id && t.active) return t;
        throw ApiError.notFound("Tag not found.");
    }

    /** The baby's tag of this name (case-insensitive), made when missing. */
    private static Tag tagByName(Store store, long babyId, String name, Store.User u) {
        for (Tag t : data(store).tags) if (t.baby_id == babyId && t.active && t.name.equalsIgnoreCase(name)) return t;
        Tag t = new Tag();
        t.id = store.nextId();
        t.baby_id = babyId;
        t.user_id = u.id;
        t.name = name;
        t.created_at = t.updated_at = System.currentTimeMillis();
        data(store).tags.add(t);
        return t;
    }

    private static void removeTag(Tag t) {
        t.active = false;
        t.updated_at = System.currentTimeMillis();
    }

    private static Record record(Store store, long tagId, long momentId) {
        for (Record x : data(store).records) if (x.active && x.tag_id == tagId && x.moment_id == momentId) return x;
        return null;
    }

    /** Ends a record and touches its tag, so the tag list (preview) picks the change up. */
    private static void drop(Store store, Record rec) {
        rec.active = false;
        rec.updated_at = System.currentTimeMillis();
        for (Tag t : data(store).tags) if (t.id == rec.tag_id) t.updated_at = rec.updated_at;
    }

    private static boolean listed(String ids, long id) {
        for (String s : ids.split(",")) if (s.trim().equals(String.valueOf(id))) return true;
        return false;
    }

    /** The baby's live tags, newest first, whose name contains the filter. */
    private static List<Tag> tagsOf(Store store, long babyId, String filter) {
        String f = filter == null ? "" : filter.trim().toLowerCase();
        List<Tag> list = new ArrayList<>();
        for (Tag t : data(store).tags) {
            if (t.baby_id == babyId && t.active && t.name.toLowerCase().contains(f)) list.add(t);
        }
        list.sort(Comparator.comparingLong((Tag t) -> t.updated_at).reversed());
        return list;
    }

    /** The tag's live moments the viewer may see, newest taken first. */
    private static List<Store.Moment> momentsOf(Store store, Tag t, Store.User u) {
        List<Store.Moment> list = new ArrayList<>();
        for (Record rec : data(store).records) {
            if (rec.tag_id != t.id || !rec.active) continue;
            Store.Moment m = store.moment(rec.moment_id);
            if (m != null && m.active && MomentHandlers.canSee(store, m, u.id)) list.add(m);
        }
        list.sort(Comparator.comparingLong((Store.Moment m) -> MomentHandlers.takenMillis(m.taken_at_gmt)).reversed());
        return list;
    }

    private static Object allTags(Store store, Req q, String name, int page) {
        Store.User u = q.requireUser();
        Store.Baby b = BabyHandlers.visibleBaby(store, babyId(q), u);
        List<Tag> all = tagsOf(store, b.id, name);
        List<Object> tags = new ArrayList<>();
        // a search by name also finds the baby's fixed height and weight tags (read by their tag_flag)
        for (long code = 1; name != null && page == 1 && code <= 2; code++) {
            if (fixedKind(code).contains(name.trim().toLowerCase())) tags.add(obj("id", String.valueOf(code), "tag_name", fixedName(code), "tag_flag", fixedKind(code), "active", true));
        }
        for (int i = (page - 1) * PAGE; i < Math.min(all.size(), page * PAGE); i++) tags.add(nTagJson(store, all.get(i), u));
        return obj("tags", tags, "recommend_tags", List.of(),
                "next_page", all.size() > page * PAGE ? String.valueOf(page + 1) : null);
    }

    /** The app's TagEntity. */
    private static Map<String, Object> tagJson(Store store, Tag t, Store.User viewer) {
        List<Store.Moment> ms = momentsOf(store, t, viewer);
        int pictures = 0, videos = 0;
        for (Store.Moment m : ms) {
            if ("video".equals(m.type)) videos++;
            else pictures++;
        }
        // the tag's own social side (baby_moment_tag_attrs/{id}/comments, likes): the stand-in
        // keeps a baby's tag attributes on the tag itself, so the attr id is the tag's id
        String attr = String.valueOf(t.id);
        int comments = 0, likes = 0;
        boolean liked = false;
        for (Store.Comment c : store.data.comments) {
            if (c.active && ATTRS.equals(c.target_type) && attr.equals(c.target_id)) comments++;
        }
        for (Store.Like l : store.data.likes) {
            if (!ATTRS.equals(l.target_type) || !attr.equals(l.target_id)) continue;
            likes++;
            liked |= l.user_id == viewer.id;
        }
        return obj("tag_id", String.valueOf(t.id), "tag_name", t.name, "tag_description", t.description,
                "tag_desc", t.description, "icon_type", t.icon,
                "withfamily", t.withfamily > 0 ? String.valueOf(t.withfamily) : null,
                "tag_flag", t.flag, "days", t.days, "active", t.active, "user_id", String.valueOf(t.user_id),
                "pictures_count", pictures, "videos_count", videos, "created_at", StubServer.iso(t.created_at),
                "baby_moment_tag_attr_id", attr, "baby_moment_tag_attr_is_like", liked,
                "baby_moment_tag_attr_likes_count", likes, "baby_moment_tag_attr_comments_count", comments);
    }

    /** The path segment (and comment/like target type) of a tag's own social side. */
    static final String ATTRS = "baby_moment_tag_attrs";

    /** The live tag behind baby_moment_tag_attrs/{id}, when the caller may see its baby. */
    static Tag visibleTag(Store store, long attrId, Store.User u) {
        Tag t = tag(store, attrId);
        BabyHandlers.visibleBaby(store, t.baby_id, u);
        return t;
    }

    /** The baby whose tag carries this attr id; -1 when none. */
    static long babyOfTag(Store store, long attrId) {
        for (Tag t : data(store).tags) if (t.id == attrId) return t.baby_id;
        return -1;
    }

    /**
     * A moment's tags as the app's NMoment reads them (tagging_records: TagEntity with its
     * tag_record_id), for the moment JSON.
     */
    static List<Object> momentTags(Store store, Store.Moment m, long viewerId) {
        Store.User viewer = store.user(viewerId);
        List<Object> out = new ArrayList<>();
        if (viewer == null) return out;
        for (Record rec : data(store).records) {
            if (!rec.active || rec.moment_id != m.id) continue;
            if (fixedKind(rec.tag_id) != null) {
                out.add(fixedJson(store, rec.tag_id, fixedRecords(store, rec.baby_id, rec.tag_id, viewer), rec));
                continue;
            }
            for (Tag t : data(store).tags) {
                if (t.id != rec.tag_id || !t.active) continue;
                Map<String, Object> tj = tagJson(store, t, viewer);
                tj.put("tag_record_id", String.valueOf(rec.id));
                out.add(tj);
            }
        }
        return out;
    }

    /** The baby's live records of a fixed tag's kind (either region's code) the viewer may see, newest measured first. */
    private static List<Record> fixedRecords(Store store, long babyId, long code, Store.User viewer) {
        List<Record> list = new ArrayList<>();
        for (Record rec : data(store).records) {
            if (!rec.active || rec.baby_id != babyId || !fixedKind(code).equals(fixedKind(rec.tag_id))) continue;
            Store.Moment m = rec.moment_id == 0 ? null : store.moment(rec.moment_id);
            if (rec.moment_id != 0 && (m == null || !m.active || !MomentHandlers.canSee(store, m, viewer.id))) continue;
            list.add(rec);
        }
        list.sort(Comparator.comparingLong((Record x) -> x.value_at).reversed());
        return list;
    }

    /** The moment's live record of this fixed tag's kind. */
    private static Record fixedRecord(Store store, long babyId, long code, long momentId) {
        for (Record x : data(store).records) {
            if (x.active && x.baby_id == babyId && x.moment_id == momentId && fixedKind(code).equals(fixedKind(x.tag_id))) return x;
        }
        return null;
    }

    /**
     * The value and date from the app's tag_field_info (ImageTagDialog, TagHelper.submitTag): the
     * datetime column in seconds, the other column the value in cm or kg.
     */
    private static void readValue(Record rec, JsonObject in, Store.Moment moment) {
        String value = null, at = null;
        JsonArray fields = in.has("tag_field_info") && in.get("tag_field_info").isJsonArray() ? in.getAsJsonArray("tag_field_info") : new JsonArray();
        for (JsonElement fe : fields) {
            JsonObject f = fe.getAsJsonObject();
            if ("datetime".equals(str(f, "columns_type"))) at = AccountHandlers.trimToNull(str(f, "columns_value"));
            else if (value == null) value = AccountHandlers.trimToNull(str(f, "columns_value"));
        }
        double v;
        try {
            v = value == null ? 0 : Double.parseDouble(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            v = 0;
        }
        if (!(v > 0)) throw ApiError.badRequest("A height or weight value is required.");
        rec.value = value.replace(',', '.');
        if (at != null) rec.value_at = MomentHandlers.parseLong(at);
        else if (rec.value_at == 0) rec.value_at = (moment != null ? MomentHandlers.takenMillis(moment.taken_at_gmt) : System.currentTimeMillis()) / 1000;
    }

    /**
     * The app's TagEntity for a fixed tag: its two columns (the value in cm or kg, the date), filled
     * from the record given or else from the baby's latest one; all: the baby's records of the tag's
     * kind that the viewer sees (fixedRecords).
     */
    private static Map<String, Object> fixedJson(Store store, long code, List<Record> all, Record rec) {
        String kind = fixedKind(code);
        boolean height = "height".equals(kind);
        Record shown = rec != null ? rec : all.isEmpty() ? null : all.get(0);
        int pictures = 0, videos = 0;
        for (Record x : all) {
            Store.Moment m = x.moment_id == 0 ? null : store.moment(x.moment_id);
            if (m == null) continue;
            if ("video".equals(m.type)) videos++;
            else pictures++;
        }
        List<Object> fields = List.of(
                obj("columns_name", fixedName(code), "columns_type", "text", "data_type", "float",
                        "data_unit", height ? "cm" : "kg", "columns_value", shown == null ? null : shown.value),
                obj("columns_name", "Date", "columns_type", "datetime", "data_type", "datetime",
                        "columns_value", shown == null ? null : String.valueOf(shown.value_at)));
        return obj("tag_id", String.valueOf(code), "tag_name", fixedName(code), "tag_flag", kind,
                "return_uri", "soltefen://tag/" + kind, "tag_field_info", fields, "active", true,
                "tag_record_id", rec == null ? null : String.valueOf(rec.id),
                "pictures_count", pictures, "videos_count", videos);
    }

    /** The app's NTagServerBean (tag lists and milestones). */
    private static Map<String, Object> nTagJson(Store store, Tag t, Store.User viewer) {
        List<Store.Moment> ms = momentsOf(store, t, viewer);
        int pictures = 0, videos = 0;
        List<String> covers = new ArrayList<>();
        for (Store.Moment m : ms) {
            if ("video".equals(m.type)) videos++;
            else pictures++;
            if (covers.size() < 3 && m.picture != null) covers.add(m.picture);
        }
        return obj("id", String.valueOf(t.id), "tag_name", t.name, "tag_description", t.description,
                "tag_flag", t.flag, "days", t.days, "active", t.active, "done", !ms.isEmpty(),
                "pictures_count", pictures, "videos_count", videos, "moments_count", ms.size(),
                "records_count", ms.size(), "covers", covers, "created_at", StubServer.iso(t.created_at));
    }
}
