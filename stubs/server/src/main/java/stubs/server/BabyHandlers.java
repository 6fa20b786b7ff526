/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Babies (create, list, read, update, delete), the family around a baby (relationships:
 * relation + permission + family flag) and invitations (create, list, accept/deny one or a
 * batch, cancel), and shared invitation codes (invite_codes: a link or QR code anyone may open and join by).
 * Whoever creates a baby becomes its manager; an accepted invitation adds the invitee.
 * Also the family tree's relation records, recommendations and family-map location permission,
 * and the recent visitors of a baby's timeline (baby_foots).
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

import static stubs.server.MomentHandlers.str;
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
        // the baby's letters changed since a cursor (ObmeTixApi.loadAllCapsules → Letters4ServerMore {list};
        // the mailbox's ObmeTixServerFactory.getObmetixList → TimecapsulesContainer {list, next, next_since}):
        // the letters to this baby the user may see (deleted ones too, inactive), of one mail_type unless "all", in one page
        r.add("GET", "babies/{id}/time_capsules/updates", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = visibleBaby(store, q.pathLong("id"), u);
            long since = q.has("since") ? MomentHandlers.parseLong(q.param("since")) : 0;
            String mailType = q.param("mail_type");
            List<Object> list = new ArrayList<>();
            long next = since;
            for (Store.Letter l : store.data.letters) {
                if (l.baby_id != b.id || l.updated_at <= since || !canSeeLetter(store, l, u)) continue;
                if (mailType != null && !"all".equals(mailType) && !mailType.equals(l.mail_type)) continue;
                list.add(letterJson(store, l));
                next = Math.max(next, l.updated_at);
            }
            return obj("list", list, "next", false, "next_since", next, "updated", !list.isEmpty());
        });
        // a family member writes a letter to the baby (LetterUploadActivity → ObmeTixApi.createObmeTix):
        // the JSON body {obme_tix: ObmeTixCreateBean.Body}; answers the letter as an ObmeTix
        r.add("POST", "babies/{id}/time_capsules", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = visibleBaby(store, q.pathLong("id"), u);
            JsonObject in = q.json == null ? null : q.json.getAsJsonObject("obme_tix");
            if (in == null) throw ApiError.badRequest("A letter is required.");
            Store.Letter l = StubServer.GSON.fromJson(in, Store.Letter.class);
            if (l.content == null || l.content.isBlank()) throw ApiError.badRequest("The letter is empty.");
            l.id = store.nextId();
            l.baby_id = b.id;
            l.user_id = u.id;
            l.active = true;
            l.created_at = l.updated_at = System.currentTimeMillis();
            store.data.letters.add(l);
            return letterJson(store, l);
        });
        // the writer deletes a letter (FutureLetterReadActivity → ObmeTixApi.deleteObmeTix: POST _method=DELETE)
        r.add("DELETE", "time_capsules/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Letter found = null;
            for (Store.Letter l : store.data.letters) {
                if (String.valueOf(l.id).equals(q.path("id")) && l.active) found = l;
            }
            if (found == null || !canSeeLetter(store, found, u)) throw ApiError.notFound("Letter not found.");
            if (found.user_id != u.id) throw ApiError.forbidden("Only the writer can delete this letter.");
            found.active = false;
            found.updated_at = System.currentTimeMillis();
            return Map.of();
        });
        r.add("DELETE", "babies/{id}", q -> {
            Store.User u = q.requireUser();
            Store.Baby b = managedBaby(store, q.pathLong("id"), u);
            b.active = false;
            b.updated_at = System.currentTimeMillis();
            return Map.of();
        });
        r.add("POST", "babies/{id}/turn_over", q -> {
            // the child's account handed over to the child's phone (BabyServerFactory.updateAccountTurnOver):
            // the phone, checked by the code sent to it when one was, becomes the child's login; with
            // turn_over_remind the account is the child's own (adopted). Another account's phone: 1042
            Store.User u = q.requireUser();
            Store.User child = store.user(managedBaby(store, q.pathLong("id"), u).user_id);
            String phone = Store.normalizePhone(q.param("phone"));
            String code = Store.normalizePhone(q.param("phone_code"));
            if (phone.isEmpty()) throw ApiError.badRequest("phone is required.");
            Store.User other = store.userByLogin(phone, code);
            if (other != null && other.id != child.id) {
                throw new ApiError(422, ApiError.PHONE_TAKEN, "phone_taken", "This phone is already registered.");
            }
            if (!AccountHandlers.checkCode(store, phone, q.param("verify_code"), false)) {
                throw ApiError.badRequest("Invalid verification code.");
            }
            child.phone = phone;
            child.phone_code = code;
            if ("true".equals(q.param("turn_over_remind"))) child.adopted = true;
            child.updated_at = System.currentTimeMillis();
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
        registerFamily(r, store);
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

        // -------------------------------------------------------- invite codes (a shared link or QR code)
        r.add("POST", "invite_codes", q -> inviteCode(store, q));
        r.add("GET", "invite_codes/{code}", q -> {
            // the invitation the code stands for, seen by the one who opened it (baby state: family / follower)
            Store.User u = q.requireUser();
            Store.Invitation code = inviteCode(store, q.path("code"));
            Map<String, Object> inv = invitationJson(store, q, code);
            Store.Relationship rel = store.relationship(code.baby_id, u.id);
            @SuppressWarnings("unchecked") Map<String, Object> baby = (Map<String, Object>) inv.get("baby");
            if (baby != null && rel != null) baby.put("state", rel.family ? "family" : "follower");
            @SuppressWarnings("unchecked") Map<String, Object> invitor = (Map<String, Object>) inv.get("invitor");
            Store.Relationship invitorRel = store.relationship(code.baby_id, code.invitor_id);
            if (invitor != null && invitorRel != null) invitor.put("relation", invitorRel.relation);
            return List.of(inv);
        });
        r.add("PUT", "invite_codes/{code}", q -> {
            // joins the code's baby (baby_ids, when given, must name it): family with relation, or follower
            Store.User u = q.requireUser();
            Store.Invitation code = inviteCode(store, q.path("code"));
            String ids = q.param("baby_ids");
            if (ids != null && !List.of(ids.split(",")).contains(String.valueOf(code.baby_id))) {
                throw ApiError.badRequest("This code does not invite to that baby.");
            }
            Store.Relationship rel = store.relationship(code.baby_id, u.id);
            if (rel == null || code.family && !rel.family) {
                Store.Invitation use = new Store.Invitation();
                use.baby_id = code.baby_id;
                use.invitor_id = code.invitor_id;
                use.family = code.family;
                reply(store, u, use, "accept", code.family ? q.param("relation") : null);
            }
            return List.of(babyJson(store, store.baby(code.baby_id), u.id));
        });
    }

    /**
     * POST invite_codes: invite_code[baby_id], [family] ("true": family, else followers), [provider],
     * [preview]. The inviter's code for that baby and kind, made the first time it is asked for.
     */
    private static Object inviteCode(Store store, Req q) {
        Store.User u = q.requireUser();
        String babyId = AccountHandlers.trimToNull(q.param("invite_code[baby_id]"));
        if (babyId == null) throw ApiError.badRequest("invite_code[baby_id] is required.");
        Store.Baby b = visibleBaby(store, MomentHandlers.parseLong(babyId), u);
        boolean family = "true".equalsIgnoreCase(q.param("invite_code[family]"));
        if (family && !isManager(store, b.id, u.id)) throw ApiError.forbidden("Only a manager can invite family.");
        Store.Invitation code = null;
        for (Store.Invitation c : store.data.invite_codes) {
            if (c.baby_id == b.id && c.invitor_id == u.id && c.family == family) code = c;
        }
        if (code == null) {
            code = new Store.Invitation();
            code.id = store.nextId();
            code.code = Store.randomHex(8);
            code.baby_id = b.id;
            code.invitor_id = u.id;
            code.family = family;
            code.type = "invite_code";
            code.provider = q.param("invite_code[provider]");
            code.created_at = code.updated_at = System.currentTimeMillis();
            store.data.invite_codes.add(code);
        }
        return obj("family", family, "avatar", b.avatar, "code", code.code, "url", q.baseUrl + "/invite_codes/" + code.code);
    }

    private static Store.Invitation inviteCode(Store store, String code) {
        for (Store.Invitation c : store.data.invite_codes) if (c.code.equals(code)) return c;
        throw ApiError.notFound("Invitation code not found.");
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

        // The baby is a member of the family too, whose album this is (as a child added through family_relations).
        Store.User member = new Store.User();
        member.id = store.nextId();
        member.name = name;
        member.gender = b.gender;
        member.birthday = b.birthday;
        member.profile_picture = b.avatar;
        member.is_baby = true;
        member.created_by = u.id;
        member.linked_baby_id = b.id;
        member.created_at = member.updated_at = b.created_at;
        store.data.users.add(member);
        link(store, u.id, member.id, "child", rel.relation, true);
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
            if (b == null || b.personal) continue;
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

    /** The writer sees a letter; the family of its baby (and the baby's own account) unless it is "myself" only. */
    static boolean canSeeLetter(Store store, Store.Letter l, Store.User u) {
        if (l.user_id == u.id) return true;
        if ("myself".equals(l.privacy)) return false;
        return u.linked_baby_id == l.baby_id || store.relationship(l.baby_id, u.id) != null;
    }

    /** A letter as the app's ObmeTix reads it; content goes back as the CapsuleServerModel it was sent as. */
    static Map<String, Object> letterJson(Store store, Store.Letter l) {
        JsonElement content;
        try {
            content = JsonParser.parseString(l.content);
            if (!content.isJsonObject()) throw new IllegalStateException();
        } catch (RuntimeException e) {
            JsonObject text = new JsonObject();
            text.addProperty("type", "text");
            text.addProperty("content", l.content);
            JsonArray moments = new JsonArray();
            moments.add(text);
            JsonObject o = new JsonObject();
            o.addProperty("version", "1.0.0");
            o.add("moments", moments);
            content = o;
        }
        // sealed until its reveal day, then revealed (which the app reads as new)
        boolean revealed = l.reveal_on != null && l.reveal_on.length() >= 10
                && !LocalDate.parse(l.reveal_on.substring(0, 10)).isAfter(LocalDate.now());
        Store.Relationship rel = store.relationship(l.baby_id, l.user_id);
        return obj("id", String.valueOf(l.id), "baby_id", l.baby_id, "user_id", l.user_id, "client_id", l.client_id,
                "taken_at_gmt", l.created_at, "reveal_case", l.reveal_case,
                "reveal_age", l.reveal_age == null ? null : MomentHandlers.parseLong(l.reveal_age),
                "reveal_on", l.reveal_on, "reveal_offline_days", l.reveal_offline_days, "location", l.location,
                "lat", l.lat, "lng", l.lng, "weather_text", l.weather_text, "weather_code", l.weather_code,
                "content", content, "version", content.getAsJsonObject().has("version")
                        ? content.getAsJsonObject().get("version").getAsString() : null,
                "mail_type", l.mail_type, "mail_to", l.mail_to, "privacy", l.privacy,
                "relation", rel == null ? null : rel.relation, "state", revealed ? "revealed" : "sealed",
                "insurance", l.insurance, "blocked", l.blocked, "active", l.active,
                "created_at", StubServer.iso(l.created_at), "updated_at", StubServer.iso(l.updated_at));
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
                "avatar", b.avatar, "profile_picture", b.avatar,
                // Baby.background ({original, raw}), which the shop reads for every baby: empty without one
                "background", b.background == null ? Map.of() : b.background,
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
        // the vaccine schedule is a feature the server switches on for an album (Baby.has_vaccines:
        // the member's More screen shows its entry for a child of the family)
        m.put("has_vaccines", true);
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

    // ================================================================ family tree (family_relations, family_invitations)

    /** A member of a user's family: record (user_id -> with_user_id); relation is what with_user is to user. */
    public static final class FamilyRelation {
        public long id;
        public long user_id;
        public long with_user_id;
        public String relation;
        public String name;
        public String permission;
        public String status = "checked";
        public boolean family = true;
        public boolean can_chat = true;
        /** with_user may see user_id's location on the family map (users/{id}/location_pms). */
        public boolean view_location;
        public long created_at;
        public long updated_at;
    }

    /** An invitation into the family of member_id, sent by inviter_id, to invitee_id or a phone (or a link). */
    public static final class FamilyInvite {
        public long id;
        public String uniq_id;
        public long inviter_id;
        public long member_id;
        public Long invitee_id;
        public String phone;
        public String phone_code;
        public String relation;
        public String peer_relation;
        public String permission;
        public String peer_permission;
        public String source;
        public String note;
        public Long invitee_baby_id;
        public Long del_user_id;
        public boolean family = true;
        public String status = "pending";
        public long created_at;
        public long updated_at;
    }

    /** What the family part keeps (Store.Data.family). */
    static final class Data {
        public List<FamilyRelation> relations = new ArrayList<>();
        public List<FamilyInvite> invitations = new ArrayList<>();
        public List<Visit> visits = new ArrayList<>();
    }

    /** A family member's look at a baby's timeline (baby_foots), one a visitor, baby and day. */
    public static final class Visit {
        public long id;
        public long baby_id;
        public long visitor_id;
        public String day;
        public long created_at;
        public long updated_at;
    }

    private static Data fam(Store store) {
        return store.data.family;
    }

    /** Relation choices (RelativeRelationServerModel), by generation from the member's point of view. */
    static final String[][] RELATIONS = {
            {"elder", "grandpa", "Grandpa"}, {"elder", "grandma", "Grandma"}, {"elder", "grandpa_law", "Grandpa (mother's side)"},
            {"elder", "grandma_law", "Grandma (mother's side)"}, {"elder", "dad", "Dad"}, {"elder", "mom", "Mom"},
            {"elder", "uncle", "Uncle"}, {"elder", "aunt", "Aunt"},
            {"same", "husband", "Husband"}, {"same", "wife", "Wife"}, {"same", "brother", "Brother"}, {"same", "sister", "Sister"},
            {"younger", "son", "Son"}, {"younger", "daughter", "Daughter"}, {"younger", "grandson", "Grandson"},
            {"younger", "granddaughter", "Granddaughter"}};

    static void registerFamily(Router r, Store store) {
        r.add("GET", "family_relations", q -> familyList(store, q));
        r.add("POST", "family_relations", q -> createMember(store, q));
        r.add("GET", "family_relations/user_info", q -> {
            // FamilyRelation: member user_id as seen by with_user_id (default: the caller), with their family
            Store.User me = q.requireUser();
            long id = MomentHandlers.parseLong(q.param("user_id"));
            Store.User u = store.user(id);
            if (u == null) throw ApiError.notFound("User not found.");
            if (!managesMember(store, me, id)) throw ApiError.forbidden("Not in this family.");
            long viewer = q.has("with_user_id") ? MomentHandlers.parseLong(q.param("with_user_id")) : me.id;
            FamilyRelation f = relation(store, viewer, id);
            FamilyRelation back = relation(store, id, viewer);
            List<Object> families = new ArrayList<>();
            for (FamilyRelation x : fam(store).relations) {
                Store.User w = x.user_id == id ? store.user(x.with_user_id) : null;
                if (w != null) families.add(memberJson(store, w, me));
            }
            return obj("id", f == null ? null : String.valueOf(f.id), "user", memberJson(store, u, me),
                    "relation", f == null ? null : f.relation, "peer_relation", back == null ? null : back.relation,
                    "name", f == null ? null : f.name, "accepted", f != null || id == viewer,
                    "family", f != null && f.family, "can_chat", f == null || f.can_chat,
                    "creator_id", u.created_by > 0 ? String.valueOf(u.created_by) : null, "families", families);
        });
        r.add("PUT", "family_relations/refresh", q -> refreshRelation(store, q));
        r.add("GET", "family_relations/{id}", q -> {
            // one relation record (the album timeline's member, the member detail): a record of the
            // caller's or of a member the caller manages; the caller's own id is the "self" record
            Store.User me = q.requireUser();
            long id = q.pathLong("id");
            if (id == me.id) {
                FamilyRelation self = new FamilyRelation();
                self.id = me.id;
                self.user_id = self.with_user_id = me.id;
                self.relation = "self";
                self.created_at = me.created_at;
                return relationJson(store, self, me);
            }
            for (FamilyRelation f : fam(store).relations) {
                if (f.id != id) continue;
                if (f.user_id != me.id && f.with_user_id != me.id && !managesMember(store, me, f.user_id)) break;
                return relationJson(store, f, me);
            }
            throw ApiError.notFound("Family relation not found.");
        });
        r.add("PUT", "users/{id}/location_pms", q -> {
            // a member's request to see the caller's location on the family map, answered
            // (ChatMsgPermissionApplyVH): op agree or refuse
            Store.User me = q.requireUser();
            FamilyRelation f = relation(store, me.id, q.pathLong("id"));
            if (f == null) throw ApiError.forbidden("Not in your family.");
            String op = q.param("op");
            if (!"agree".equals(op) && !"refuse".equals(op)) throw ApiError.badRequest("op must be agree or refuse.");
            f.view_location = "agree".equals(op);
            f.updated_at = System.currentTimeMillis();
            // the answer reaches the asker in the chat, in the answerer's name: a custom message
            // (type 100) "location_pms_request" with the action (ChatMsgPermissionResultVH's row)
            Store.User asker = store.user(f.with_user_id);
            String mine = (String) AccountHandlers.userJson(store, me, false).get("display_name");
            String theirs = (String) AccountHandlers.userJson(store, asker, false).get("display_name");
            String not = f.view_location ? "" : " did not";
            ImHandlers.send(store, me.id, f.with_user_id, 100, StubServer.GSON.toJson(obj("type", "location_pms_request",
                    "data", obj("action", op, "content", mine + not + " let you see their place",
                            "senderContent", "You" + not + " let " + theirs + " see your place"))));
            return new Router.Status(204, null);
        });
        r.add("GET", "family_relations/recommends", q -> {
            // people the caller may know: the adult members of the caller's members' families who
            // are not in the caller's family yet, each as the member's relation record
            Store.User me = q.requireUser();
            List<Object> list = new ArrayList<>();
            List<Long> seen = new ArrayList<>();
            for (FamilyRelation mine : new ArrayList<>(fam(store).relations)) {
                if (mine.user_id != me.id) continue;
                for (FamilyRelation theirs : new ArrayList<>(fam(store).relations)) {
                    Store.User w = store.user(theirs.with_user_id);
                    if (theirs.user_id != mine.with_user_id || w == null || w.is_baby || w.id == me.id
                            || relation(store, me.id, w.id) != null || seen.contains(w.id)) continue;
                    seen.add(w.id);
                    list.add(relationJson(store, theirs, me));
                }
            }
            return obj("user", memberJson(store, me, me), "list", list, "partners", List.of());
        });
        r.add("GET", "user_follows/close_relations", q -> {
            q.requireUser();
            Map<String, List<Object>> g = new LinkedHashMap<>();
            for (String k : new String[]{"elder", "same", "younger"}) g.put(k, new ArrayList<>());
            for (String[] rel : RELATIONS) g.get(rel[0]).add(obj("key", rel[1], "en", rel[2], "is_direct", true));
            return obj("elder_generation", g.get("elder"), "same_generation", g.get("same"),
                    "younger_generation", g.get("younger"),
                    "order", List.of("elder_generation", "same_generation", "younger_generation"));
        });
        r.add("GET", "family_invitations", q -> listFamilyInvites(store, q));
        r.add("POST", "family_invitations", q -> createFamilyInvite(store, q, false));
        r.add("POST", "family_invitations/family_request", q -> createFamilyInvite(store, q, true));
        r.add("GET", "discovery/family_search", q -> familySearch(store, q));
        r.add("PUT", "family_invitations/connect", q -> {
            // an invitation link opened by its receiver (connect_id: the link's uniq_id): the invitation, to answer
            Store.User u = q.requireUser();
            String id = AccountHandlers.trimToNull(q.param("connect_id"));
            if (id == null) throw ApiError.badRequest("connect_id is required.");
            // the code the invitation page copies, "time#<uniq_id>#hut", read from the clipboard at
            // launch (ActivityBaseHelper.syncFamilyMembers): the invitee chose to join there, so it joins
            boolean copied = id.length() > 9 && id.startsWith("time#") && id.endsWith("#hut");
            FamilyInvite inv = familyInvite(store, copied ? id.substring(5, id.length() - 4) : id);
            if (!"pending".equals(inv.status)) throw ApiError.badRequest("This invitation is no longer open.");
            if (copied) answerFamilyInvite(store, q, inv, "accepted");
            return familyInviteJson(store, q, inv, u);
        });
        r.add("PUT", "family_invitations/{id}", q -> answerFamilyInvite(store, q,
                familyInvite(store, q.path("id")), q.param("family_invitation[status]")));
        r.add("DELETE", "family_invitations/{id}", q -> {
            Store.User u = q.requireUser();
            FamilyInvite inv = familyInvite(store, q.path("id"));
            if (inv.inviter_id != u.id && !managesMember(store, u, inv.member_id)) {
                throw ApiError.forbidden("Only the inviter can cancel this invitation.");
            }
            fam(store).invitations.remove(inv);
            return Map.of();
        });
        // ---------------------------------------------------------------- baby_foots (recent visitors)
        r.add("GET", "baby_foots", q -> {
            // the visits to the babies the caller manages (or to baby_id), newest first, after
            // visit id "since", 20 a page
            Store.User u = q.requireUser();
            long only = q.has("baby_id") ? managedBaby(store, MomentHandlers.parseLong(q.param("baby_id")), u).id : 0;
            List<Visit> all = visitsFor(store, u, only, q.has("since") ? MomentHandlers.parseLong(q.param("since")) : 0);
            int page = Math.max(1, q.has("page") ? (int) MomentHandlers.parseLong(q.param("page")) : 1);
            List<Object> list = new ArrayList<>();
            for (int i = (page - 1) * 20; i < Math.min(all.size(), page * 20); i++) list.add(visitJson(store, all.get(i)));
            return obj("list", list, "nextPage", all.size() > page * 20 ? page + 1 : null);
        });
        r.add("GET", "baby_foots/unread_count", q -> {
            Store.User u = q.requireUser();
            long since = q.has("since") ? MomentHandlers.parseLong(q.param("since")) : 0;
            return obj("count", visitsFor(store, u, 0, since).size());
        });
        r.add("GET", "babies/can_create", q -> {
            Store.User u = q.requireUser();
            int made = 0;
            for (Store.Baby b : store.data.babies) if (b.active && !b.personal && b.user_id == u.id) made++;
            boolean ok = made < MAX_BABIES;
            return obj("can_be_created", ok, "message", ok ? null
                    : obj("title", "Too many babies", "content", "An account can create at most " + MAX_BABIES + " babies."));
        });
    }

    /** Notes a family member's look at the baby's timeline (not its owner's own). */
    static void visited(Store store, Store.Baby b, Store.User u) {
        if (b.user_id == u.id || b.personal) return;
        long now = System.currentTimeMillis();
        String day = java.time.Instant.ofEpochMilli(now).atZone(java.time.ZoneOffset.UTC).toLocalDate().toString();
        for (Visit v : fam(store).visits) {
            if (v.baby_id == b.id && v.visitor_id == u.id && v.day.equals(day)) {
                v.updated_at = now;
                return;
            }
        }
        Visit v = new Visit();
        v.id = store.nextId();
        v.baby_id = b.id;
        v.visitor_id = u.id;
        v.day = day;
        v.created_at = v.updated_at = now;
        fam(store).visits.add(v);
        store.save(); // a GET, which the server does not save after
    }

    /** Visits by others to the babies u manages (or to one of them), with an id above since, newest first. */
    private static List<Visit> visitsFor(Store store, Store.User u, long babyId, long since) {
        List<Visit> out = new ArrayList<>();
        for (Visit v : fam(store).visits) {
            if (v.id <= since || v.visitor_id == u.id || (babyId != 0 && v.baby_id != babyId)) continue;
            if (store.baby(v.baby_id) != null && isManager(store, v.baby_id, u.id)) out.add(v);
        }
        out.sort((a, c) -> Long.compare(c.updated_at, a.updated_at));
        return out;
    }

    /** RecentVisitBean: msg.message starts with msg.relation, the visitor's relation to the baby. */
    private static Map<String, Object> visitJson(Store store, Visit v) {
        Store.User who = store.user(v.visitor_id);
        Store.Baby b = store.baby(v.baby_id);
        Store.Relationship rel = store.relationship(v.baby_id, v.visitor_id);
        String name = who == null ? "Someone" : (String) AccountHandlers.userJson(store, who, false).get("display_name");
        String relation = name;
        if (rel != null && rel.relation != null) {
            relation = rel.relation;
            for (String[] x : RELATIONS) if (x[1].equals(rel.relation)) relation = x[2];
        }
        return obj("id", v.id, "visitor_id", v.visitor_id, "visitor_name", name,
                "visitor_avatar", who == null ? null : who.profile_picture, "baby_id", v.baby_id,
                "title", b == null ? null : b.name,
                "msg", obj("relation", relation, "message", relation + " viewed " + (b == null ? "the" : b.name + "'s") + " album"),
                "created_at", StubServer.iso(v.created_at), "updated_at", StubServer.iso(v.updated_at));
    }

    /** How many babies one account may create (babies/can_create). */
    static final int MAX_BABIES = 10;

    // ---------------------------------------------------------------- relations

    static FamilyRelation relation(Store store, long userId, long withUserId) {
        for (FamilyRelation f : fam(store).relations) if (f.user_id == userId && f.with_user_id == withUserId) return f;
        return null;
    }

    /** Makes (or updates) both records between a and b: what b is to a, and what a is to b. */
    static FamilyRelation link(Store store, long a, long b, String bToA, String aToB, boolean family) {
        long now = System.currentTimeMillis();
        FamilyRelation ab = null;
        for (long[] pair : new long[][]{{a, b}, {b, a}}) {
            FamilyRelation f = relation(store, pair[0], pair[1]);
            if (f == null) {
                f = new FamilyRelation();
                f.id = store.nextId();
                f.user_id = pair[0];
                f.with_user_id = pair[1];
                f.created_at = now;
                fam(store).relations.add(f);
            }
            String rel = pair[0] == a ? bToA : aToB;
            if (rel != null) f.relation = rel;
            f.family = family;
            f.updated_at = now;
            if (pair[0] == a) ab = f;
        }
        return ab;
    }

    /** The caller is the member, made the member, or is in the member's family. */
    static boolean managesMember(Store store, Store.User me, long memberId) {
        if (me.id == memberId) return true;
        Store.User m = store.user(memberId);
        if (m != null && m.created_by == me.id) return true;
        return relation(store, memberId, me.id) != null;
    }

    /** The member's album: a baby member's baby, else the member's own album, made when first needed. */
    static Store.Baby linkedBaby(Store store, Store.User u) {
        Store.Baby b = u.linked_baby_id > 0 ? store.baby(u.linked_baby_id) : null;
        if (b != null) return b;
        b = new Store.Baby();
        b.id = store.nextId();
        b.user_id = u.id;
        b.personal = !u.is_baby;
        b.name = (String) AccountHandlers.userJson(store, u, false).get("display_name");
        b.gender = u.gender;
        b.birthday = u.birthday;
        b.created_at = b.updated_at = System.currentTimeMillis();
        store.data.babies.add(b);
        u.linked_baby_id = b.id;
        Store.Relationship rel = new Store.Relationship();
        rel.id = store.nextId();
        rel.baby_id = b.id;
        rel.user_id = u.created_by > 0 ? u.created_by : u.id;
        rel.permission = MANAGE;
        rel.family = true;
        rel.added_by = rel.user_id;
        rel.created_at = rel.updated_at = b.created_at;
        store.data.relationships.add(rel);
        return b;
    }

    /** UserEntity: the user plus is_baby, the linked album and, seen from viewer, the relation. */
    static Map<String, Object> memberJson(Store store, Store.User u, Store.User viewer) {
        Map<String, Object> m = AccountHandlers.userJson(store, u, u.id == viewer.id);
        Store.Baby b = linkedBaby(store, u);
        m.put("is_baby", u.is_baby);
        m.put("linked_baby_id", b.id);
        m.put("linked_baby", babyJson(store, b, viewer.id));
        Store.User creator = store.user(u.created_by);
        if (creator != null) m.put("creator", AccountHandlers.userJson(store, creator, false));
        FamilyRelation f = relation(store, viewer.id, u.id);
        if (f != null) {
            m.put("relation", f.relation);
            m.put("family", f.family);
            m.put("permission", f.permission);
            m.put("can_chat", f.can_chat);
            m.put("view_location", f.view_location);
        }
        FamilyRelation peer = relation(store, u.id, viewer.id);
        if (peer != null) m.put("peer_view_location", peer.view_location);
        // permission_to: the viewer's own permission over the member's album (creator: can_manage)
        Store.Relationship over = store.relationship(b.id, viewer.id);
        if (over != null) m.put("permission_to", over.permission);
        return m;
    }

    /**
     * UserRelation for the record f. show: a family member is in the user's timeline and upload targets
     * (getShownMembers, getUploadMembers); the user's own album is not, as UserEntity.show_in_timeline.
     */
    static Map<String, Object> relationJson(Store store, FamilyRelation f, Store.User viewer) {
        Store.User with = store.user(f.with_user_id);
        FamilyRelation back = relation(store, f.with_user_id, f.user_id);
        return obj("id", f.id, "family", f.family, "show", f.family && f.with_user_id != f.user_id, "relation", f.relation,
                "peer_relation", back == null ? null : back.relation, "user_id", f.user_id,
                "with_user_id", f.with_user_id, "status", f.status, "name", f.name, "can_chat", f.can_chat,
                "view_location", f.view_location, "peer_view_location", back != null && back.view_location,
                "created_at", StubServer.iso(f.created_at),
                "with_user", with == null ? null : memberJson(store, with, viewer));
    }

    /** GET family_relations: user_id's family (UserRelationsServerModel: user, list, family_invitations). */
    private static Object familyList(Store store, Req q) {
        Store.User me = q.requireUser();
        long userId = q.has("user_id") ? MomentHandlers.parseLong(q.param("user_id")) : me.id;
        Store.User owner = store.user(userId);
        if (owner == null) throw ApiError.notFound("User not found.");
        if (!managesMember(store, me, userId)) throw ApiError.forbidden("Not in this family.");
        List<Object> list = new ArrayList<>();
        FamilyRelation self = new FamilyRelation();
        self.id = owner.id;
        self.user_id = self.with_user_id = owner.id;
        self.relation = "self";
        self.created_at = owner.created_at;
        list.add(relationJson(store, self, me));
        for (FamilyRelation f : new ArrayList<>(fam(store).relations)) {
            if (f.user_id == userId && store.user(f.with_user_id) != null) list.add(relationJson(store, f, me));
        }
        Map<String, Object> out = obj("user", memberJson(store, owner, me), "list", list, "partners", List.of());
        if ("true".equals(q.param("with_family_invitation"))) {
            List<Object> invites = new ArrayList<>();
            for (FamilyInvite inv : fam(store).invitations) {
                if (!"pending".equals(inv.status) || inv.member_id != userId) continue;
                // FamilyInvitation, shown as a member being invited: its user is the invitee (or a stand-in)
                Map<String, Object> j = familyInviteJson(store, q, inv, me);
                Store.User invitee = inv.invitee_id == null ? null : store.user(inv.invitee_id);
                j.put("user", invitee != null ? memberJson(store, invitee, me)
                        : obj("id", inv.id, "name", inv.note, "phone", inv.phone, "phone_code", inv.phone_code));
                invites.add(j);
            }
            out.put("family_invitations", invites);
        }
        return out;
    }

    /** POST family_relations: adds a new member (a child, or a relative without account) to user_id's family. */
    private static Object createMember(Store store, Req q) {
        Store.User me = q.requireUser();
        long mainId = q.has("user_id") ? MomentHandlers.parseLong(q.param("user_id")) : me.id;
        if (store.user(mainId) == null) throw ApiError.notFound("User not found.");
        if (!managesMember(store, me, mainId)) throw ApiError.forbidden("Not in this family.");
        String name = AccountHandlers.trimToNull(q.param("user[name]"));
        if (name == null) name = AccountHandlers.trimToNull(q.param("family_relation[name]"));
        if (name == null) name = AccountHandlers.trimToNull(q.param("user[nickname]"));
        if (name == null) throw ApiError.badRequest("The member's name is required.");
        Store.User n = new Store.User();
        n.id = store.nextId();
        n.name = name;
        n.nickname = q.param("user[nickname]");
        n.gender = q.param("user[gender]");
        n.birthday = q.param("user[birthday]");
        String phone = Store.normalizePhone(q.param("user[phone]"));
        n.phone = phone.isEmpty() ? null : phone;
        n.phone_code = n.phone == null ? null : Store.normalizePhone(q.param("user[phone_code]"));
        n.created_by = me.id;
        n.is_baby = isChild(n.birthday);
        n.created_at = n.updated_at = System.currentTimeMillis();
        store.data.users.add(n);
        Req.FilePart pic = q.files.get("user[profile_picture]");
        if (pic != null) n.profile_picture = MediaHandlers.storeAttachment(store, q, me.id, "avatars", pic);
        Store.Baby b = linkedBaby(store, n);
        b.avatar = n.profile_picture;
        b.utc_offset = q.param("user[utc_offset]");
        boolean family = !"false".equals(q.param("family_relation[family]"));
        String mainIsToNew = q.param("family_relation[relation]");
        Store.Relationship mine = store.relationship(b.id, me.id);
        if (mine != null && mainId == me.id) mine.relation = mainIsToNew;
        String newIsToMain = q.param("family_relation[peer_relation]");
        if (newIsToMain == null && ("mom".equals(mainIsToNew) || "dad".equals(mainIsToNew))) {
            // a parent adding a child: the child is their son or daughter (by the child's gender)
            newIsToMain = "male".equals(n.gender) ? "son" : "female".equals(n.gender) ? "daughter" : null;
        }
        FamilyRelation f = link(store, mainId, n.id, newIsToMain, mainIsToNew, family);
        if (mainId != me.id && relation(store, me.id, n.id) == null) link(store, me.id, n.id, null, null, family);
        return relationJson(store, f, me);
    }

    private static boolean isChild(String birthday) {
        if (birthday == null || birthday.length() < 10) return false;
        try {
            return !LocalDate.parse(birthday.substring(0, 10)).plusYears(18).isBefore(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * PUT family_relations/refresh, op update|delete. The record is (owner: with_user_id or the
     * caller) -> (target: user_id). update sets relation/family/permission/name/can_chat and, for a
     * member the caller made (or the caller), user[...] profile fields; delete removes both records.
     */
    private static Object refreshRelation(Store store, Req q) {
        Store.User me = q.requireUser();
        String op = q.paramOr("op", "update");
        long target = q.has("user_id") ? MomentHandlers.parseLong(q.param("user_id")) : me.id;
        long owner = q.has("with_user_id") ? MomentHandlers.parseLong(q.param("with_user_id")) : me.id;
        Store.User t = store.user(target);
        if (t == null) throw ApiError.notFound("User not found.");
        if (!managesMember(store, me, owner)) throw ApiError.forbidden("Not in this family.");
        if ("delete".equals(op)) {
            if (owner == target) throw ApiError.badRequest("You cannot remove yourself from your own family.");
            if (relation(store, owner, target) == null) throw ApiError.notFound("Not a member of this family.");
            fam(store).relations.removeIf(f -> f.user_id == owner && f.with_user_id == target
                    || f.user_id == target && f.with_user_id == owner);
            Store.Baby ownerBaby = store.user(owner) == null ? null : linkedBaby(store, store.user(owner));
            if (ownerBaby != null) store.data.relationships.removeIf(rel -> rel.baby_id == ownerBaby.id && rel.user_id == target
                    && ownerBaby.user_id != target);
            if ("true".equals(q.param("clear_data"))) {
                for (Store.Moment m : store.data.moments) if (m.user_id == target && ownerBaby != null && m.baby_id == ownerBaby.id) m.active = false;
            }
            return Map.of();
        }
        if (!"update".equals(op)) throw ApiError.badRequest("op must be update or delete.");
        boolean profile = target == me.id || t.created_by == me.id;
        boolean touchesProfile = false;
        for (String k : new String[]{"user[name]", "user[nickname]", "user[gender]", "user[birthday]", "user[phone]", "user[location]"}) {
            if (q.has(k)) touchesProfile = true;
        }
        if ((touchesProfile || q.files.containsKey("user[profile_picture]")) && !profile) {
            throw ApiError.forbidden("Only the member or whoever added them can change their profile.");
        }
        String v;
        if ((v = q.param("user[name]")) != null) t.name = v;
        if ((v = q.param("user[nickname]")) != null) t.nickname = v;
        if ((v = q.param("user[gender]")) != null) t.gender = v;
        if ((v = q.param("user[birthday]")) != null) t.birthday = v;
        if ((v = q.param("user[location]")) != null) t.location = v;
        if ((v = q.param("user[phone]")) != null) {
            t.phone = Store.normalizePhone(v);
            t.phone_code = Store.normalizePhone(q.param("user[phone_code]"));
        }
        Req.FilePart pic = q.files.get("user[profile_picture]");
        if (pic != null) t.profile_picture = MediaHandlers.storeAttachment(store, q, me.id, "avatars", pic);
        t.updated_at = System.currentTimeMillis();
        if (t.is_baby && t.linked_baby_id > 0) {
            Store.Baby b = store.baby(t.linked_baby_id);
            if (b != null) {
                if (t.name != null) b.name = t.name;
                b.gender = t.gender;
                b.birthday = t.birthday;
                if (pic != null) b.avatar = t.profile_picture;
                b.updated_at = t.updated_at;
            }
        }
        FamilyRelation f = owner == target ? null : relation(store, owner, target);
        if (f == null && owner != target && (q.has("family_relation[relation]") || q.has("family_relation[permission]")
                || q.has("family_relation[family]") || q.has("family_relation[name]") || q.has("family_relation[can_chat]"))) {
            throw ApiError.notFound("Not a member of this family.");
        }
        if (f != null) {
            if ((v = q.param("family_relation[relation]")) != null) f.relation = v;
            if ((v = q.param("family_relation[name]")) != null) f.name = v;
            if ((v = q.param("family_relation[permission]")) != null) {
                f.permission = v;
                // between a child and a relative it is the relative's over the child's album, sent either way round
                Store.User child = t.is_baby ? t : store.user(owner) != null && store.user(owner).is_baby ? store.user(owner) : null;
                long relative = child == t ? owner : target;
                Store.Relationship rel = child == null ? null : store.relationship(linkedBaby(store, child).id, relative);
                if (rel != null) rel.permission = v;
            }
            if ((v = q.param("family_relation[family]")) != null) f.family = Boolean.parseBoolean(v);
            if ((v = q.param("family_relation[can_chat]")) != null) f.can_chat = Boolean.parseBoolean(v);
            if ((v = q.param("family_relation[status]")) != null) f.status = v;
            f.updated_at = System.currentTimeMillis();
            return relationJson(store, f, me);
        }
        FamilyRelation self = new FamilyRelation();
        self.id = t.id;
        self.user_id = self.with_user_id = t.id;
        self.relation = "self";
        self.created_at = t.created_at;
        return relationJson(store, self, me);
    }

    // ---------------------------------------------------------------- family invitations

    private static FamilyInvite familyInvite(Store store, String idOrUniq) {
        for (FamilyInvite inv : fam(store).invitations) {
            if (String.valueOf(inv.id).equals(idOrUniq) || inv.uniq_id.equals(idOrUniq)) return inv;
        }
        throw ApiError.notFound("Invitation not found.");
    }

    /** The invitation is for u: named by id, or by a phone that is u's. */
    static boolean familyInviteFor(FamilyInvite inv, Store.User u) {
        if (inv.invitee_id != null) return inv.invitee_id == u.id;
        return inv.phone != null && u.phone != null && inv.phone.endsWith(u.phone);
    }

    /**
     * GET family_invitations: with baby_id (and uniq_id), the pending ones sent into that baby's
     * family; with user_id (and status), those of that member's family; else the ones sent to the
     * caller (from_ai=true: only those the server recommended, which this server makes none of).
     */
    private static Object listFamilyInvites(Store store, Req q) {
        Store.User me = q.requireUser();
        List<Object> out = new ArrayList<>();
        String babyId = q.param("baby_id");
        String userId = q.param("user_id");
        String uniq = q.param("uniq_id");
        for (FamilyInvite inv : fam(store).invitations) {
            boolean take;
            if (babyId != null) {
                Store.User member = store.user(inv.member_id);
                take = member != null && member.linked_baby_id == MomentHandlers.parseLong(babyId)
                        && (uniq == null || uniq.equals(inv.uniq_id)) && (managesMember(store, me, inv.member_id) || familyInviteFor(inv, me))
                        && (uniq != null || "pending".equals(inv.status));
            } else if (userId != null) {
                take = inv.member_id == MomentHandlers.parseLong(userId) && managesMember(store, me, inv.member_id)
                        && inv.status.equals(q.paramOr("status", "pending"));
            } else {
                take = "pending".equals(inv.status) && familyInviteFor(inv, me)
                        && (!"true".equals(q.param("from_ai")) || "ai".equals(inv.source));
            }
            if (take) out.add(familyInviteJson(store, q, inv, me));
        }
        return obj("family_invitations", out);
    }

    /** Invitation (InvitationForFamiHouse.Invitation / BabyInvitation fields). */
    static Map<String, Object> familyInviteJson(Store store, Req q, FamilyInvite inv, Store.User viewer) {
        Store.User inviter = store.user(inv.inviter_id);
        Store.User member = store.user(inv.member_id);
        Store.User invitee = inv.invitee_id == null ? null : store.user(inv.invitee_id);
        Map<String, Object> invitation = inviteMessage(store, q, inv);
        Map<String, Object> m = obj("id", String.valueOf(inv.id), "uniq_id", inv.uniq_id, "status", inv.status,
                "relation", inv.relation, "peer_relation", inv.peer_relation, "permission", inv.permission,
                "peer_permission", inv.peer_permission, "family", inv.family, "source", inv.source, "note", inv.note,
                "message", invitation.get("content"), "long_message", invitation.get("content"),
                "invitation_message", invitation,
                "from_user", inviter == null ? null : AccountHandlers.userJson(store, inviter, false),
                "user", member == null ? null : memberJson(store, member, viewer),
                "invitee", invitee != null ? AccountHandlers.userJson(store, invitee, false)
                        : obj("phone", inv.phone, "phone_code", inv.phone_code),
                "created_at", StubServer.iso(inv.created_at), "updated_at", StubServer.iso(inv.updated_at));
        if (member != null && member.linked_baby_id > 0 && store.baby(member.linked_baby_id) != null) {
            Store.Baby b = store.baby(member.linked_baby_id);
            // InviteBaby: the member whose album it is (PreAcceptInviteActivity reloads that member by this id)
            m.put("babies", List.of(obj("id", member.id, "name", b.name, "birthday", b.birthday,
                    "profile_picture", b.avatar, "permission", inv.peer_permission, "relation", inv.relation)));
        }
        if (inv.invitee_baby_id != null && store.baby(inv.invitee_baby_id) != null) {
            // a request to join: the baby whose family is asked for (the message center lists requests by it)
            Store.Baby b = store.baby(inv.invitee_baby_id);
            m.put("invitee_babies", List.of(obj("id", b.user_id, "name", b.name, "birthday", b.birthday,
                    "profile_picture", b.avatar, "permission", inv.permission, "relation", inv.relation)));
        }
        return m;
    }

    /** MemberInvitationBean: the invitation page and the share texts. */
    private static Map<String, Object> inviteMessage(Store store, Req q, FamilyInvite inv) {
        Store.User inviter = store.user(inv.inviter_id);
        Store.User member = store.user(inv.member_id);
        String who = inviter == null ? "" : (String) AccountHandlers.userJson(store, inviter, false).get("display_name");
        String family = member == null ? "" : (String) AccountHandlers.userJson(store, member, false).get("display_name");
        String url = q.baseUrl + "/family_invitations/" + inv.uniq_id;
        String content = who + " invited you to join " + family + "'s family"
                + (inv.relation == null ? "" : " as " + inv.relation) + ".";
        return obj("url", url, "title", who + " invited you", "content", content,
                "avatar", inviter == null ? null : inviter.profile_picture, "short_message", content + " " + url);
    }

    /**
     * POST family_invitations (form, or JSON PostInvitationBean / NPostInvitationBean): invites
     * family_invitation[invitee_id] or phone into the family of user_id (default: the caller), as
     * family_invitation[relation]; without either, an open invitation to share as a link. A
     * family_request asks the creators of the children invitee_ids to let the caller into their families.
     */
    private static Object createFamilyInvite(Store store, Req q, boolean request) {
        Store.User me = q.requireUser();
        com.google.gson.JsonObject body = q.json;
        com.google.gson.JsonObject fi = body != null && body.has("family_invitation") && body.get("family_invitation").isJsonObject()
                ? body.getAsJsonObject("family_invitation") : null;
        String userId = pick(q, body, "user_id", null, null);
        String phone = Store.normalizePhone(pick(q, body, "phone", null, null));
        String phoneCode = Store.normalizePhone(pick(q, body, "phone_code", null, null));
        String inviteeId = pick(q, body, "family_invitation[invitee_id]", fi, "invitee_id");
        if (inviteeId == null) inviteeId = pick(q, body, "invitee_ids", null, null);
        String babyId = pick(q, body, "family_invitation[invitee_baby_id]", fi, "invitee_baby_id");
        long memberId = userId == null ? me.id : MomentHandlers.parseLong(userId);
        if (store.user(memberId) == null) throw ApiError.notFound("User not found.");
        if (!managesMember(store, me, memberId)) throw ApiError.forbidden("Only family members can invite into this family.");
        List<Long> invitees = new ArrayList<>();
        List<Long> asked = new ArrayList<>(); // for each invitee, the baby whose family the caller asks to join, or null
        if (inviteeId != null && !request) for (String id : inviteeId.split(",")) {
            if (!id.isBlank()) invitees.add(MomentHandlers.parseLong(id.trim()));
            if (!id.isBlank()) asked.add(null);
        }
        List<Long> babyIds = new ArrayList<>();
        if (babyId != null) babyIds.add(MomentHandlers.parseLong(babyId));
        // family_request (FindChildrenActivity): invitee_ids are the children whose families are asked for
        if (request) for (String id : String.valueOf(pick(q, body, "invitee_ids", null, null)).split(",")) {
            Store.User child = store.user(MomentHandlers.parseLong(id.trim()));
            if (child == null) throw ApiError.notFound("User not found.");
            babyIds.add(linkedBaby(store, child).id);
        }
        for (long bid : babyIds) {
            // a request to join a baby's family: the baby's creator is asked to let the caller in
            Store.Baby b = store.baby(bid);
            if (b == null) throw ApiError.notFound("Baby not found.");
            // a child's album belongs to the child user; its creator answers for it
            Store.User owner = store.user(b.user_id);
            invitees.add(owner != null && owner.created_by > 0 ? owner.created_by : b.user_id);
            asked.add(bid);
        }
        Long phoneUser = null;
        if (!phone.isEmpty()) {
            Store.User byPhone = store.userByLogin(phone, phoneCode);
            if (byPhone != null) phoneUser = byPhone.id;
        }
        if (invitees.isEmpty()) invitees.add(phoneUser);
        if (asked.isEmpty()) asked.add(null);
        Map<String, Object> answer = null;
        long now = System.currentTimeMillis();
        for (int i = 0; i < invitees.size(); i++) {
            Long invitee = invitees.get(i);
            if (invitee != null && invitee == memberId || invitee != null && invitee == me.id && asked.get(i) == null) {
                throw ApiError.badRequest("You cannot invite yourself.");
            }
            if (invitee != null && store.user(invitee) == null) throw ApiError.notFound("User not found.");
            if (invitee != null && relation(store, memberId, invitee) != null) {
                throw new ApiError(422, ApiError.INVALID_PARAMS, "already_member", "This person is already in the family.");
            }
            FamilyInvite inv = new FamilyInvite();
            inv.id = store.nextId();
            inv.uniq_id = Store.randomHex(8);
            inv.inviter_id = me.id;
            inv.member_id = memberId;
            inv.invitee_id = invitee;
            inv.phone = phone.isEmpty() ? null : phone;
            inv.phone_code = phone.isEmpty() ? null : phoneCode;
            inv.relation = pick(q, body, "family_invitation[relation]", fi, "relation");
            // the invite screens (InvitationManager.sendInvitation) give the relation with each baby shared
            if (inv.relation == null && fi != null && fi.has("babies") && fi.get("babies").isJsonArray()
                    && fi.getAsJsonArray("babies").size() > 0) inv.relation = AccountHandlers.trimToNull(
                    str(fi.getAsJsonArray("babies").get(0).getAsJsonObject(), "relation"));
            inv.permission = pick(q, body, "family_invitation[permission]", fi, "permission");
            inv.source = pick(q, body, "family_invitation[source]", fi, "source");
            inv.note = pick(q, body, "family_invitation[note]", fi, "note");
            inv.invitee_baby_id = asked.get(i);
            String del = pick(q, body, "del_user_id", null, null);
            inv.del_user_id = del == null ? null : MomentHandlers.parseLong(del);
            String family = pick(q, body, "family_invitation[family]", fi, "family");
            if (family == null) family = pick(q, body, "family", null, null);
            inv.family = !"false".equals(family);
            inv.created_at = inv.updated_at = now;
            fam(store).invitations.add(inv);
            answer = inviteMessage(store, q, inv);
            Long to = invitee != null ? invitee : phoneUser;
            if (to != null) {
                AccountHandlers.notify(store, to, me.id, "family_invitation", (String) answer.get("content"),
                        store.user(memberId).linked_baby_id, inv.id);
            }
        }
        return answer;
    }

    /**
     * GET discovery/family_search?id= (FindChildrenActivity's search): a baby's (or its child user's)
     * id finds that child; a user's id, e-mail or phone finds the user and the children of their
     * family (FindChildrenServerBean); none found: an empty list.
     */
    private static Object familySearch(Store store, Req q) {
        Store.User me = q.requireUser();
        String key = AccountHandlers.trimToNull(q.param("id"));
        if (key == null) throw ApiError.badRequest("id is required.");
        Store.User u = key.matches("\\d{1,12}") ? store.user(Long.parseLong(key)) : null;
        Store.Baby baby = u == null && key.matches("\\d{1,12}") ? store.baby(Long.parseLong(key)) : null;
        if (baby != null) u = store.user(baby.user_id);
        if (u == null) u = store.userByLogin(key, null);
        if (u == null) return List.of();
        // a baby's id ("ask the family for the baby ID"): that child alone
        if (u.is_baby) return List.of(obj("user", memberJson(store, u, me)));
        List<Object> babies = new ArrayList<>();
        for (FamilyRelation f : new ArrayList<>(fam(store).relations)) {
            Store.User w = f.user_id == u.id ? store.user(f.with_user_id) : null;
            if (w != null && w.is_baby) babies.add(memberJson(store, w, me));
        }
        return List.of(obj("user", memberJson(store, u, me), "babies", babies));
    }

    private static String pick(Req q, com.google.gson.JsonObject body, String form, com.google.gson.JsonObject inner, String key) {
        String v = q.param(form);
        if (v == null && inner != null) v = str(inner, key);
        if (v == null && body != null && inner == null && !form.contains("[")) v = str(body, form);
        return AccountHandlers.trimToNull(v);
    }

    /**
     * PUT family_invitations/{id or uniq_id}: the invitee answers (family_invitation[status]
     * accepted|rejected, with peer_relation / peer_permission); accepting joins the invitee and
     * the member's family (both records) and lets the invitee into the member's album.
     */
    private static Object answerFamilyInvite(Store store, Req q, FamilyInvite inv, String status) {
        Store.User me = q.requireUser();
        String v;
        if (status == null) {
            // the inviter (or the family) changes a pending invitation's relation / permission
            if (inv.inviter_id != me.id && !managesMember(store, me, inv.member_id)) throw ApiError.forbidden("Not your invitation.");
            if ((v = q.param("family_invitation[peer_relation]")) != null) inv.peer_relation = v;
            if ((v = q.param("family_invitation[peer_permission]")) != null) inv.peer_permission = v;
            inv.updated_at = System.currentTimeMillis();
            return Map.of();
        }
        if (!"pending".equals(inv.status)) throw ApiError.badRequest("This invitation is no longer open.");
        boolean forMe = familyInviteFor(inv, me) || inv.invitee_id == null && inv.phone == null;
        if (!forMe || inv.inviter_id == me.id && inv.invitee_baby_id == null) throw ApiError.forbidden("This invitation is not for you.");
        if ((v = q.param("family_invitation[peer_relation]")) != null) inv.peer_relation = v;
        if ((v = q.param("family_invitation[peer_permission]")) != null) inv.peer_permission = v;
        long now = System.currentTimeMillis();
        inv.updated_at = now;
        if ("rejected".equals(status)) {
            inv.status = "rejected";
            AccountHandlers.notify(store, inv.inviter_id, me.id, "family_invitation_rejected",
                    AccountHandlers.userJson(store, me, false).get("display_name") + " declined your invitation.", 0, inv.id);
            return Map.of();
        }
        if (!"accepted".equals(status)) throw ApiError.badRequest("status must be accepted or rejected.");
        inv.status = "accepted";
        inv.invitee_id = inv.invitee_baby_id != null ? inv.invitee_id : me.id;
        // an asking invitation (invitee_baby_id) brings the inviter into the answering member's family
        long joiner = inv.invitee_baby_id != null ? inv.inviter_id : me.id;
        long host = inv.invitee_baby_id != null ? me.id : inv.member_id;
        // an asking invitation's answer gives the asker's relation (FamilyApplyDetailActivity's pick) as peer_relation
        boolean asked = inv.invitee_baby_id != null && inv.peer_relation != null;
        link(store, host, joiner, asked ? inv.peer_relation : inv.relation, asked ? null : inv.peer_relation, inv.family);
        if (inv.inviter_id != host && inv.inviter_id != joiner && relation(store, inv.inviter_id, joiner) == null) {
            link(store, inv.inviter_id, joiner, null, null, inv.family);
        }
        // the joiner gets the host's album and those of the host's children (and the children in the family tree)
        List<Store.User> albums = new ArrayList<>();
        if (store.user(host) != null) albums.add(store.user(host));
        for (FamilyRelation f : new ArrayList<>(fam(store).relations)) {
            Store.User w = f.user_id == host ? store.user(f.with_user_id) : null;
            if (w == null || !w.is_baby || w.id == joiner) continue;
            albums.add(w);
            if (relation(store, joiner, w.id) == null) link(store, joiner, w.id, null, null, inv.family);
        }
        for (Store.User owner : albums) {
            Store.Baby b = linkedBaby(store, owner);
            if (store.relationship(b.id, joiner) != null) continue;
            Store.Relationship rel = new Store.Relationship();
            rel.id = store.nextId();
            rel.baby_id = b.id;
            rel.user_id = joiner;
            rel.relation = inv.relation;
            rel.permission = inv.peer_permission != null ? inv.peer_permission : inv.permission != null ? inv.permission
                    : inv.family ? UPLOAD : VIEW;
            rel.family = inv.family;
            rel.added_by = inv.inviter_id;
            rel.created_at = rel.updated_at = now;
            store.data.relationships.add(rel);
        }
        if (inv.del_user_id != null) {
            // the placeholder member the invitee stands for goes away
            long del = inv.del_user_id;
            fam(store).relations.removeIf(f -> f.user_id == del || f.with_user_id == del);
        }
        AccountHandlers.notify(store, inv.inviter_id, me.id, "family_invitation_accepted",
                AccountHandlers.userJson(store, me, false).get("display_name") + " joined the family.", 0, inv.id);
        // the inviter's app hears of it through the chat service (THIMClient: "accepted_family_invitation")
        ImHandlers.push(store, "im" + me.id, "im" + inv.inviter_id, StubServer.GSON.toJson(obj("action", "accepted_family_invitation")));
        return Map.of();
    }
}
