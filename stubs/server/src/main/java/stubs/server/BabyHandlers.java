/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Babies (create, list, read, update, delete), the family around a baby (relationships:
 * relation + permission + family flag) and invitations (create, list, accept/deny one or a
 * batch, cancel).
 * Whoever creates a baby becomes its manager; an accepted invitation adds the invitee.
 * No VIP state is ever set here.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.obj;

final class BabyHandlers {
    private BabyHandlers() {
    }

    static final String MANAGE = "can_manage";
    static final String UPLOAD = "can_upload";
    static final String VIEW = "can_view";

    static void register(Router r, Store store) {
        r.add("POST", "babies", q -> createBaby(store, q));
        r.add("GET", "babies", q -> {
            Store.User u = q.requireUser();
            return babiesOf(store, u.id, u.id);
        });
        r.add("GET", "users/{userId}/babies", q -> {
            Store.User me = q.requireUser();
            return babiesOf(store, q.pathLong("userId"), me.id);
        });
        r.add("GET", "babies/{id}", q -> {
            Store.User u = q.requireUser();
            return babyJson(store, visibleBaby(store, q.pathLong("id"), u), u.id);
        });
        r.add("PUT", "babies/{id}", q -> updateBaby(store, q));
        r.add("PUT", "babies/{id}/time_zone", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = managedBaby(store, q.pathLong("id"), u);
            b.utc_offset = q.paramOr("baby[utc_offset]", b.utc_offset);
            b.updated_at = System.currentTimeMillis();
            return Map.of();
        });
        r.add("DELETE", "babies/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = managedBaby(store, q.pathLong("id"), u);
            b.active = false;
            b.updated_at = System.currentTimeMillis();
            return Map.of();
        });

        // -------------------------------------------------------- family / relationships
        r.add("GET", "babies/{babyid}/followed-by", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = visibleBaby(store, q.pathLong("babyid"), u);
            String type = q.param("type");
            List<Object> list = new ArrayList<>();
            for (Store.Relationship rel : store.data.relationships) {
                if (rel.baby_id != b.id) continue;
                if ("family".equals(type) && !rel.family) continue;
                if ("follower".equals(type) && rel.family) continue;
                list.add(relationshipJson(store, rel, u));
            }
            if (q.param("v") == null) return list;
            // v=2 (getAllFamily / getFollowedBy): RelationshipsAndInvitations {relations, invitations}
            List<Object> invitations = new ArrayList<>();
            if ("true".equals(q.param("include_invitations"))) {
                for (Store.Invitation inv : store.data.invitations) {
                    if (inv.baby_id == b.id && inv.active && !inv.accepted) invitations.add(invitationJson(store, q, inv));
                }
            }
            return obj("relations", list, "invitations", invitations);
        });
        r.add("PUT", "relationships/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Relationship rel = store.relationshipById(q.pathLong("id"));
            if (rel == null) throw ApiError.notFound("Relationship not found.");
            boolean manager = isManager(store, rel.baby_id, u.id);
            if (!manager && rel.user_id != u.id) throw ApiError.forbidden("Only a manager can change this member.");
            String v;
            if ((v = q.param("relationship[relation]")) != null) rel.relation = v;
            if ((v = q.param("relationship[remark]")) != null) rel.remark = v;
            if ((v = q.param("relationship[permission]")) != null) {
                if (!manager) throw ApiError.forbidden("Only a manager can change permissions.");
                rel.permission = v;
            }
            if ((v = q.param("relationship[family]")) != null) {
                if (!manager) throw ApiError.forbidden("Only a manager can change this member.");
                rel.family = Boolean.parseBoolean(v);
            }
            rel.updated_at = System.currentTimeMillis();
            return relationshipJson(store, rel, u);
        });
        r.add("DELETE", "relationships/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Relationship rel = store.relationshipById(q.pathLong("id"));
            if (rel == null) throw ApiError.notFound("Relationship not found.");
            if (rel.user_id != u.id && !isManager(store, rel.baby_id, u.id)) {
                throw ApiError.forbidden("Only a manager can remove this member.");
            }
            Store.Baby b = store.baby(rel.baby_id);
            if (b != null && rel.user_id == b.user_id) throw ApiError.forbidden("The baby's creator cannot be removed.");
            store.data.relationships.remove(rel);
            return Map.of();
        });

        // -------------------------------------------------------- invitations
        r.add("POST", "babies/{id}/invitations", q -> invite(store, q));
        r.add("GET", "invitations", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Store.Invitation inv : store.data.invitations) {
                if (!inv.active || inv.accepted) continue;
                if (inv.invitor_id == u.id || addressedTo(inv, u)) list.add(invitationJson(store, q, inv));
            }
            return list;
        });
        r.add("GET", "invitations/{id}", q -> {
            q.requireUser();
            return invitationJson(store, q, invitation(store, q.path("id")));
        });
        r.add("PUT", "invitations/batches", q -> replyInvitations(store, q));
        r.add("PUT", "invitations/{id}", q -> replyInvitation(store, q));
        r.add("DELETE", "invitations/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Invitation inv = invitation(store, q.path("id"));
            if (inv.invitor_id != u.id && !isManager(store, inv.baby_id, u.id)) {
                throw ApiError.forbidden("Only the inviter or a manager can cancel this invitation.");
            }
            inv.active = false;
            inv.updated_at = System.currentTimeMillis();
            return Map.of();
        });
    }

    // ---------------------------------------------------------------- babies

    private static Object createBaby(Store store, Req q) {
        Store.User u = q.requireUser();
        String first = q.param("baby[first_name]");
        String last = q.param("baby[last_name]");
        String name = AccountHandlers.trimToNull(q.param("baby[name]"));
        if (name == null) name = AccountHandlers.trimToNull(((last == null ? "" : last) + (first == null ? "" : first)));
        if (name == null) throw ApiError.badRequest("The baby's name is required.");
        Store.Baby b = new Store.Baby();
        b.id = store.nextId();
        b.user_id = u.id;
        b.name = name;
        b.first_name = first;
        b.last_name = last;
        b.gender = q.param("baby[gender]");
        b.birthday = q.param("baby[birthday]");
        b.address = q.param("baby[address]");
        b.utc_offset = q.param("baby[utc_offset]");
        b.created_at = b.updated_at = System.currentTimeMillis();
        Req.FilePart avatar = firstFile(q, "baby[avatar]", "baby[profile_picture]", "avatar");
        if (avatar != null) b.avatar = MediaHandlers.storeAttachment(store, q, u.id, "avatars", avatar);
        store.data.babies.add(b);

        Store.Relationship rel = new Store.Relationship();
        rel.id = store.nextId();
        rel.baby_id = b.id;
        rel.user_id = u.id;
        rel.relation = q.paramOr("baby[relation]", "mom");
        rel.permission = MANAGE;
        rel.family = true;
        rel.added_by = u.id;
        rel.created_at = rel.updated_at = b.created_at;
        store.data.relationships.add(rel);
        return babyJson(store, b, u.id);
    }

    private static Object updateBaby(Store store, Req q) {
        Store.User u = q.requireUser();
        Store.Baby b = managedBaby(store, q.pathLong("id"), u);
        String v;
        if ((v = q.param("baby[name]")) != null) b.name = v;
        if ((v = q.param("baby[first_name]")) != null) b.first_name = v;
        if ((v = q.param("baby[last_name]")) != null) b.last_name = v;
        if ((v = q.param("baby[gender]")) != null) b.gender = v;
        if ((v = q.param("baby[birthday]")) != null) b.birthday = v;
        if ((v = q.param("baby[address]")) != null) b.address = v;
        Req.FilePart avatar = firstFile(q, "baby[avatar]", "baby[profile_picture]", "avatar");
        if (avatar != null) b.avatar = MediaHandlers.storeAttachment(store, q, u.id, "avatars", avatar);
        Req.FilePart bg = firstFile(q, "baby[background]", "background");
        if (bg != null) b.background = MediaHandlers.storeAttachment(store, q, u.id, "backgrounds", bg);
        b.updated_at = System.currentTimeMillis();
        return babyJson(store, b, u.id);
    }

    private static Req.FilePart firstFile(Req q, String... names) {
        for (String n : names) if (q.files.containsKey(n)) return q.files.get(n);
        return null;
    }

    /** Babies of user {@code ownerId} that {@code viewerId} may see (all of them when equal). */
    static List<Object> babiesOf(Store store, long ownerId, long viewerId) {
        List<Object> list = new ArrayList<>();
        for (Store.Relationship rel : store.data.relationships) {
            if (rel.user_id != ownerId) continue;
            Store.Baby b = store.baby(rel.baby_id);
            if (b == null) continue;
            if (ownerId != viewerId && store.relationship(b.id, viewerId) == null) continue;
            list.add(babyJson(store, b, viewerId));
        }
        return list;
    }

    static Store.Baby visibleBaby(Store store, long id, Store.User u) {
        Store.Baby b = store.baby(id);
        if (b == null) throw ApiError.notFound("Baby not found.");
        Store.Relationship rel = store.relationship(id, u.id);
        if (rel == null || "cannot_view".equals(rel.permission)) throw ApiError.forbidden("No access to this baby.");
        return b;
    }

    static Store.Baby managedBaby(Store store, long id, Store.User u) {
        Store.Baby b = visibleBaby(store, id, u);
        if (!isManager(store, id, u.id)) throw ApiError.forbidden("Only a manager can change this baby.");
        return b;
    }

    static boolean isManager(Store store, long babyId, long userId) {
        Store.Relationship rel = store.relationship(babyId, userId);
        return rel != null && (MANAGE.equals(rel.permission) || "admin".equals(rel.permission));
    }

    static boolean canUpload(Store store, long babyId, long userId) {
        Store.Relationship rel = store.relationship(babyId, userId);
        return rel != null && (MANAGE.equals(rel.permission) || "admin".equals(rel.permission) || UPLOAD.equals(rel.permission));
    }

    /** The Baby shape; relation/permission are the viewer's own. */
    static Map<String, Object> babyJson(Store store, Store.Baby b, long viewerId) {
        Store.Relationship mine = store.relationship(b.id, viewerId);
        Map<String, Object> m = obj("id", b.id, "name", b.name, "display_name", b.name,
                "first_name", b.first_name, "last_name", b.last_name, "gender", b.gender,
                "birthday", b.birthday, "address", b.address, "utc_offset", b.utc_offset,
                "avatar", b.avatar, "profile_picture", b.avatar, "background", b.background,
                "user_id", b.user_id, "active", b.active,
                "created_at", StubServer.iso(b.created_at), "updated_at", StubServer.iso(b.updated_at));
        if (mine != null) {
            m.put("relation", mine.relation);
            m.put("permission", mine.permission);
            m.put("relationship_id", mine.id);
        }
        int members = 0;
        for (Store.Relationship rel : store.data.relationships) if (rel.baby_id == b.id) members++;
        m.put("followers_count", members);
        return m;
    }

    /** Months and days from the baby's birthday (yyyy-MM-dd...) to the given date, or null. */
    static int[] age(Store.Baby b, LocalDate at) {
        if (b == null || b.birthday == null || b.birthday.length() < 10) return null;
        try {
            LocalDate birth = LocalDate.parse(b.birthday.substring(0, 10));
            if (at.isBefore(birth)) return new int[]{0, 0};
            Period p = Period.between(birth, at);
            return new int[]{p.getYears() * 12 + p.getMonths(), p.getDays()};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Map<String, Object> relationshipJson(Store store, Store.Relationship rel, Store.User viewer) {
        Store.User u = store.user(rel.user_id);
        Store.Baby b = store.baby(rel.baby_id);
        boolean manager = isManager(store, rel.baby_id, viewer.id);
        boolean creator = b != null && b.user_id == rel.user_id;
        long uploads = 0;
        for (Store.Moment m : store.data.moments) {
            if (m.active && m.baby_id == rel.baby_id && m.user_id == rel.user_id) uploads++;
        }
        Store.User adder = store.user(rel.added_by);
        return obj("id", rel.id, "relation", rel.relation, "permission", rel.permission,
                "family", rel.family, "remark", rel.remark,
                "deletable", manager && !creator || rel.user_id == viewer.id && !creator,
                "editable", manager || rel.user_id == viewer.id, "type_editable", manager && !creator,
                "uploads_count", uploads,
                "added_by", adder == null ? null : obj("id", adder.id,
                        "display_name", AccountHandlers.userJson(store, adder, false).get("display_name")),
                "user", u == null ? null : AccountHandlers.userJson(store, u, false),
                "baby", b == null ? null : babyJson(store, b, viewer.id));
    }

    // ---------------------------------------------------------------- invitations

    /**
     * POST babies/{id}/invitations: family ("true"/"false"), type, batches (a JSON array of
     * {name, uid, relation, permission}), provider, request_id. One invitation per entry
     * (one when batches is empty). Answers SucceedInvitations: {"invitations": [...]}.
     */
    private static Object invite(Store store, Req q) {
        Store.User u = q.requireUser();
        long babyId = q.pathLong("id");
        visibleBaby(store, babyId, u);
        if (!isManager(store, babyId, u.id)) throw ApiError.forbidden("Only a manager can invite.");
        List<JsonObject> entries = new ArrayList<>();
        String batches = q.param("batches");
        if (batches != null && !batches.isBlank()) {
            try {
                JsonElement el = JsonParser.parseString(batches);
                JsonArray arr = el.isJsonArray() ? el.getAsJsonArray() : new JsonArray();
                if (el.isJsonObject()) arr.add(el);
                for (JsonElement e : arr) if (e.isJsonObject()) entries.add(e.getAsJsonObject());
            } catch (RuntimeException e) {
                throw ApiError.badRequest("batches must be a JSON array.");
            }
        }
        if (entries.isEmpty()) entries.add(new JsonObject());
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonObject e : entries) {
            Store.Invitation inv = new Store.Invitation();
            inv.id = store.nextId();
            inv.code = Store.randomHex(8);
            inv.baby_id = babyId;
            inv.invitor_id = u.id;
            inv.name = str(e, "name");
            inv.uid = str(e, "uid");
            inv.relation = str(e, "relation");
            inv.permission = str(e, "permission");
            inv.provider = q.param("provider");
            inv.type = q.paramOr("type", "member");
            inv.family = !"false".equalsIgnoreCase(q.paramOr("family", "true"));
            inv.request_id = q.param("request_id");
            inv.created_at = inv.updated_at = now;
            store.data.invitations.add(inv);
            out.add(invitationJson(store, q, inv));
        }
        return obj("invitations", out);
    }

    /** PUT invitations/{id or code}: op=accept|deny, optional relation. Answers DealInvitationModel. */
    private static Object replyInvitation(Store store, Req q) {
        Store.User u = q.requireUser();
        return reply(store, u, invitation(store, q.path("id")), q.paramOr("op", "accept"), q.param("relation"));
    }

    /** PUT invitations/batches: accept / deny, each a comma-joined list of invitation ids. */
    private static Object replyInvitations(Store store, Req q) {
        Store.User u = q.requireUser();
        Map<Store.Invitation, String> todo = new LinkedHashMap<>();
        for (String op : new String[]{"accept", "deny"}) {
            for (String id : q.paramOr(op, "").split(",")) {
                if (!id.isBlank()) todo.put(invitation(store, id.trim()), op);
            }
        }
        todo.forEach((inv, op) -> reply(store, u, inv, op, null));
        return Map.of();
    }

    private static Map<String, Object> reply(Store store, Store.User u, Store.Invitation inv, String op, String relation) {
        if (!inv.active || inv.accepted) throw ApiError.badRequest("This invitation is no longer open.");
        if (inv.invitor_id == u.id) throw ApiError.badRequest("You cannot answer your own invitation.");
        Store.Baby b = store.baby(inv.baby_id);
        if (b == null) throw ApiError.notFound("Baby not found.");
        long now = System.currentTimeMillis();
        if ("deny".equalsIgnoreCase(op)) {
            inv.active = false;
            inv.updated_at = now;
            return obj("accepted", false);
        }
        if (!"accept".equalsIgnoreCase(op)) throw ApiError.badRequest("op must be accept or deny.");
        Store.Relationship rel = store.relationship(b.id, u.id);
        if (rel == null) {
            rel = new Store.Relationship();
            rel.id = store.nextId();
            rel.baby_id = b.id;
            rel.user_id = u.id;
            rel.created_at = now;
            store.data.relationships.add(rel);
        }
        rel.relation = relation != null ? relation : inv.relation;
        rel.permission = inv.permission != null ? inv.permission : (inv.family ? UPLOAD : VIEW);
        rel.family = inv.family;
        rel.added_by = inv.invitor_id;
        rel.updated_at = now;
        inv.accepted = true;
        inv.invitee_id = u.id;
        inv.updated_at = now;
        return obj("accepted", true, "baby", babyJson(store, b, u.id));
    }

    private static Store.Invitation invitation(Store store, String idOrCode) {
        for (Store.Invitation inv : store.data.invitations) {
            if (String.valueOf(inv.id).equals(idOrCode) || inv.code.equals(idOrCode)) return inv;
        }
        throw ApiError.notFound("Invitation not found.");
    }

    /** An invitation names its invitee by e-mail or phone in "uid", when it names one at all. */
    static boolean addressedTo(Store.Invitation inv, Store.User u) {
        if (inv.uid == null || inv.uid.isBlank()) return false;
        if (u.email != null && inv.uid.equalsIgnoreCase(u.email)) return true;
        return u.phone != null && Store.normalizePhone(inv.uid).endsWith(u.phone);
    }

    static Map<String, Object> invitationJson(Store store, Req q, Store.Invitation inv) {
        Store.User invitor = store.user(inv.invitor_id);
        Store.Baby b = store.baby(inv.baby_id);
        Store.User invitee = inv.invitee_id == null ? null : store.user(inv.invitee_id);
        String invitorName = invitor == null ? "" : (String) AccountHandlers.userJson(store, invitor, false).get("display_name");
        String babyName = b == null ? "" : b.name;
        Map<String, Object> message = obj("title", invitorName + " invited you to " + babyName + "'s album",
                "content", inv.relation == null ? babyName : inv.relation + " of " + babyName,
                "avatar", b == null ? null : b.avatar,
                "url", q.baseUrl + "/invitations/" + inv.code);
        return obj("id", inv.id, "code", inv.code, "type", inv.type, "provider", inv.provider,
                "baby_id", inv.baby_id, "name", inv.name, "uid", inv.uid, "relation", inv.relation,
                "permission", inv.permission, "family", inv.family, "request_id", inv.request_id,
                "active", inv.active, "accepted", inv.accepted,
                "invitor", invitor == null ? null : AccountHandlers.userJson(store, invitor, false),
                "invitee", invitee == null ? null : AccountHandlers.userJson(store, invitee, false),
                "baby", b == null ? null : babyJson(store, b, q.requireUser().id),
                "invite_message", message,
                "created_at", StubServer.iso(inv.created_at), "updated_at", StubServer.iso(inv.updated_at));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
