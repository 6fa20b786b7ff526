/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * The chat service (NetEase NIM in the app, out of reach here): it relays messages, custom
 * notifications and read receipts between the app's own accounts, and what the app's server sends
 * in a user's name (push, send), for the NIM stand-in in
 * stubs/sdk (com.netease.nimlib.ImCore). Every user's IM account is "im" + id, and its token the
 * im_password given with the user (userJson).
 * The app's second chat system, Hyphenate (the group chats), has its stand-in in stubs/sdk too
 * (com.hyphenate.chat.EMClient): it logs in, sends and polls on the same accounts with channel
 * "hx", a session and items of its own. A message to a group (its easemob_id) goes to each other
 * member. The groups are the app's server's (groups/*: a fixed few to join, as the real service
 * recommends them), and users/im_usernames gives the users behind IM names. The chat list's
 * line of a member's latest uploads is user/member_upload_actions.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static stubs.server.StubServer.obj;

final class ImHandlers {

    static final class Data {
        /** IM account -> its token. */
        public Map<String, String> tokens = new HashMap<>();
        /** IM account -> the last item seq its device has had. */
        public Map<String, Long> acked = new HashMap<>();
        public List<Item> items = new ArrayList<>();
        public long seq;
        /** Logged-in accounts (an online-only notification reaches only these). */
        public Set<String> online = new HashSet<>();
        /** IM account -> the number of its latest poll; an older poll of the account ends. */
        public transient Map<String, Long> polls = new HashMap<>();
        /** The chat groups (the app's server makes them; users join and leave). */
        public List<Group> groups = new ArrayList<>(List.of(
                new Group(1, "g1", "New parents", "Parents of babies under one year"),
                new Group(2, "g2", "Toddler talk", "Parents of toddlers")));
    }

    static final class Group {
        public long id;
        public String easemob_id;
        public String name;
        public String note;
        public long owner;
        public List<Long> members = new ArrayList<>();
        public long updated_at = System.currentTimeMillis();

        Group(long id, String easemobId, String name, String note) {
            this.id = id;
            this.easemob_id = easemobId;
            this.name = name;
            this.note = note;
        }
    }

    /** A message ("message"), custom notification ("notification") or read receipt ("receipt"). */
    static final class Item {
        public long seq;
        /** null: the NIM stand-in's; "hx": the Hyphenate stand-in's. */
        public String channel;
        /** For a group message: the group's easemob_id (to is then the receiving member). */
        public String group;
        public String kind;
        public String from;
        public String to;
        public String uuid;
        public int type;
        public String content;
        public String attach;
        public JsonElement remote_ext;
        public String push_content;
        public JsonElement push_payload;
        public String apns_text;
        public long time;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The IM token of u (made when first asked for). */
    static String token(Store store, Store.User u) {
        synchronized (store) {
            return store.data.im.tokens.computeIfAbsent("im" + u.id, k -> Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
        }
    }

    static void register(Router r, Store store) {
        registerGroups(r, store);
        r.add("POST", "im/login", q -> {
            String account = str(q.json, "account");
            String token = str(q.json, "token");
            String session = session(account, str(q.json, "channel"));
            synchronized (store) {
                if (account == null || token == null || !token.equals(store.data.im.tokens.get(account))) throw ApiError.unauthorized();
                store.data.im.online.add(session);
                release(store, session);
                return obj("account", account, "since", store.data.im.acked.getOrDefault(session, 0L));
            }
        });
        r.add("POST", "im/logout", q -> {
            String me = session(account(store, q), str(q.json, "channel"));
            synchronized (store) {
                store.data.im.online.remove(me);
                release(store, me);
            }
            return obj();
        });
        r.add("POST", "im/messages", q -> {
            Group g = "hx".equals(str(q.json, "channel")) ? group(store, str(q.json, "to")) : null;
            Item it = g != null ? groupItem(store, q, g) : item(store, q, "message");
            it.uuid = str(q.json, "uuid");
            it.type = q.json.has("type") ? q.json.get("type").getAsInt() : -1;
            it.content = str(q.json, "content");
            it.attach = str(q.json, "attach");
            it.remote_ext = q.json.get("remote_ext");
            it.push_content = str(q.json, "push_content");
            it.push_payload = q.json.get("push_payload");
            if (g == null) {
                add(store, it);
                return obj("seq", it.seq, "time", it.time);
            }
            synchronized (store) {
                for (long member : g.members) {
                    if (("im" + member).equals(it.from)) continue;
                    Item copy = new Gson().fromJson(new Gson().toJson(it), Item.class);
                    copy.to = "im" + member;
                    add(store, copy);
                }
            }
            return obj("time", it.time);
        });
        r.add("POST", "im/notifications", q -> {
            Item it = item(store, q, "notification");
            it.content = str(q.json, "content");
            it.apns_text = str(q.json, "apns_text");
            boolean onlineOnly = q.json.has("online_only") && q.json.get("online_only").getAsBoolean();
            synchronized (store) {
                if (onlineOnly && !store.data.im.online.contains(it.to)) return obj();
            }
            add(store, it);
            return obj("seq", it.seq);
        });
        r.add("POST", "im/receipts", q -> {
            Item it = item(store, q, "receipt");
            if (q.json.has("time")) it.time = q.json.get("time").getAsLong();
            add(store, it);
            return obj("seq", it.seq);
        });
        // what reached the account after seq "since", held open up to "wait" seconds while nothing has
        r.add("GET", "im/messages", q -> {
            String channel = q.param("channel");
            String account = account(store, q);
            String me = session(account, channel);
            long since = Long.parseLong(q.paramOr("since", "0"));
            long until = System.currentTimeMillis() + Math.min(25, Long.parseLong(q.paramOr("wait", "0"))) * 1000;
            long ticket;
            synchronized (store) {
                if (!store.data.im.online.contains(me)) throw ApiError.unauthorized();
                store.data.im.acked.merge(me, since, Math::max);
                ticket = release(store, me);
            }
            while (true) {
                List<Item> out = new ArrayList<>();
                long seq = since;
                synchronized (store) {
                    for (Item it : store.data.im.items) {
                        if (it.seq > since && account.equals(it.to) && Objects.equals(channel, it.channel)) {
                            out.add(it);
                            seq = Math.max(seq, it.seq);
                        }
                    }
                }
                long left = until - System.currentTimeMillis();
                boolean current;
                synchronized (store) {
                    current = store.data.im.online.contains(me) && store.data.im.polls.get(me) == ticket;
                }
                if (!out.isEmpty() || left <= 0 || !current) return obj("items", out, "seq", seq);
                synchronized (store) {
                    store.wait(Math.min(left, 1000)); // the server runs handlers under the store's lock: let the others in
                }
            }
        });
        // the messages between the account and "peer" before time "before", newest first
        r.add("GET", "im/history", q -> {
            String me = account(store, q);
            String peer = q.param("peer");
            long before = Long.parseLong(q.paramOr("before", String.valueOf(Long.MAX_VALUE)));
            int limit = Integer.parseInt(q.paramOr("limit", "40"));
            List<Item> out = new ArrayList<>();
            synchronized (store) {
                List<Item> all = store.data.im.items;
                for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
                    Item it = all.get(i);
                    if ("message".equals(it.kind) && it.channel == null && it.time < before
                            && (me.equals(it.from) && peer.equals(it.to) || peer.equals(it.from) && me.equals(it.to))) out.add(it);
                }
            }
            return obj("items", out);
        });
    }

    /** The IM account the call comes from (X-IM-Account with its X-IM-Token). */
    private static String account(Store store, Req q) {
        String account = q.header("X-IM-Account");
        String token = q.header("X-IM-Token");
        synchronized (store) {
            if (account == null || token == null || !token.equals(store.data.im.tokens.get(account))) throw ApiError.unauthorized();
        }
        return account;
    }

    /** A new item from the caller to the body's "to", which must be a user's IM account. */
    private static Item item(Store store, Req q, String kind) {
        Item it = new Item();
        it.from = account(store, q);
        if (q.json == null) throw ApiError.badRequest("JSON body expected");
        it.to = str(q.json, "to");
        if (it.to == null || !it.to.startsWith("im")) throw ApiError.notFound("No IM account: " + it.to);
        try {
            if (store.user(Long.parseLong(it.to.substring(2))) == null) throw ApiError.notFound("No IM account: " + it.to);
        } catch (NumberFormatException e) {
            throw ApiError.notFound("No IM account: " + it.to);
        }
        it.channel = str(q.json, "channel");
        it.kind = kind;
        it.time = System.currentTimeMillis();
        return it;
    }

    /** A new message from the caller, a member of g, to the group. */
    private static Item groupItem(Store store, Req q, Group g) {
        Item it = new Item();
        it.from = account(store, q);
        synchronized (store) {
            if (!g.members.contains(Long.parseLong(it.from.substring(2)))) throw ApiError.forbidden("Not a member of " + g.easemob_id);
        }
        it.channel = "hx";
        it.group = g.easemob_id;
        it.kind = "message";
        it.time = System.currentTimeMillis();
        return it;
    }

    /** The poll session of an account: the NIM stand-in's, or that of another channel ("hx"). */
    private static String session(String account, String channel) {
        return channel == null ? account : account + "#" + channel;
    }

    /** The group with this easemob_id, or null. */
    private static Group group(Store store, String easemobId) {
        synchronized (store) {
            for (Group g : store.data.im.groups) if (g.easemob_id.equals(easemobId)) return g;
        }
        return null;
    }

    /** The group by its id, or by its easemob_id when by is "easemob". */
    private static Group group(Store store, String id, String by) {
        if ("easemob".equals(by)) {
            Group g = group(store, id);
            if (g == null) throw ApiError.notFound("Group not found.");
            return g;
        }
        synchronized (store) {
            for (Group g : store.data.im.groups) if (String.valueOf(g.id).equals(id)) return g;
        }
        throw ApiError.notFound("Group not found.");
    }

    /** The app's GroupModel. */
    private static Map<String, Object> groupJson(Store store, Group g) {
        List<Object> members = new ArrayList<>();
        for (long id : g.members) {
            Store.User u = store.user(id);
            if (u != null) members.add(AccountHandlers.userJson(store, u, false));
        }
        return obj("id", String.valueOf(g.id), "easemob_id", g.easemob_id, "name", g.name, "note", g.note,
                "max_count", 500, "privacy", "public", "active", true, "members", members, "members_count", members.size());
    }

    /** The app's GroupMember list of g. */
    private static List<Object> membersJson(Store store, Group g) {
        List<Object> out = new ArrayList<>();
        for (long id : g.members) {
            Store.User u = store.user(id);
            if (u == null) continue;
            Map<String, Object> user = AccountHandlers.userJson(store, u, false);
            out.add(obj("id", g.id + "-" + id, "hx_group_id", g.easemob_id, "easemob_username", "im" + id, "user_id", id,
                    "nickname", user.get("display_name"), "user", user, "active", true));
        }
        return out;
    }

    /** groups/* (the app's server's chat groups) and users/im_usernames. */
    private static void registerGroups(Router r, Store store) {
        r.add("GET", "groups/recommended", q -> {
            Store.User me = q.requireUser();
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (Group g : store.data.im.groups) if (!g.members.contains(me.id)) out.add(groupJson(store, g));
            }
            return out;
        });
        r.add("GET", "groups/updates", q -> {
            Store.User me = q.requireUser();
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (Group g : store.data.im.groups) if (g.members.contains(me.id)) out.add(groupJson(store, g));
            }
            return obj("list", out, "next", false, "next_since", String.valueOf(System.currentTimeMillis()));
        });
        r.add("GET", "groups/{id}", q -> {
            q.requireUser();
            return groupJson(store, group(store, q.path("id"), q.param("by")));
        });
        r.add("POST", "groups/{id}/join", q -> {
            Store.User me = q.requireUser();
            Group g = group(store, q.path("id"), null);
            synchronized (store) {
                if (!g.members.contains(me.id)) g.members.add(me.id);
                if (g.owner == 0) g.owner = me.id;
                g.updated_at = System.currentTimeMillis();
            }
            return groupJson(store, g);
        });
        r.add("DELETE", "groups/{id}/exit", q -> {
            Store.User me = q.requireUser();
            Group g = group(store, q.path("id"), q.param("by"));
            synchronized (store) {
                g.members.remove(me.id);
                g.updated_at = System.currentTimeMillis();
            }
            return obj();
        });
        r.add("GET", "groups/{id}/members", q -> {
            q.requireUser();
            // GroupMemberResult's list: each member is his user with his chat name (GroupMemberFromServer)
            List<Object> out = new ArrayList<>();
            for (long id : group(store, q.path("id"), q.param("by")).members) {
                Store.User u = store.user(id);
                if (u == null) continue;
                Map<String, Object> user = AccountHandlers.userJson(store, u, false);
                user.put("easemob_username", "im" + id);
                out.add(user);
            }
            return obj("list", out); // no next_page: the last page
        });
        r.add("GET", "groups/{id}/members/updates", q -> {
            q.requireUser();
            return obj("list", membersJson(store, group(store, q.path("id"), null)), "next", false,
                    "next_since", String.valueOf(System.currentTimeMillis()));
        });
        // the chat list's upload line (UserServerFactory.getMemberUploadActions): per family member
        // (user id) who uploaded, his last upload day: {message, timestamp (seconds)}
        r.add("GET", "user/member_upload_actions", q -> {
            Store.User me = q.requireUser();
            Map<String, Object> out = new HashMap<>();
            synchronized (store) {
                for (BabyHandlers.FamilyRelation f : store.data.family.relations) {
                    if (f.user_id != me.id || !f.family) continue;
                    long last = 0;
                    for (Store.Moment m : store.data.moments) if (m.active && m.user_id == f.with_user_id) last = Math.max(last, m.created_at);
                    int n = 0;
                    for (Store.Moment m : store.data.moments) if (m.active && m.user_id == f.with_user_id && m.created_at > last - 86_400_000L) n++;
                    if (n > 0) out.put(String.valueOf(f.with_user_id), obj("message", "Uploaded " + n + (n == 1 ? " moment" : " moments"), "timestamp", last / 1000));
                }
            }
            return out;
        });
        r.add("GET", "users/im_usernames", q -> {
            q.requireUser();
            List<Object> out = new ArrayList<>();
            for (String name : q.paramOr("im_usernames", "").split(",")) {
                try {
                    Store.User u = name.startsWith("im") ? store.user(Long.parseLong(name.substring(2))) : null;
                    if (u != null) out.add(AccountHandlers.userJson(store, u, false));
                } catch (NumberFormatException ignored) {
                    // not an IM name of this server
                }
            }
            return out;
        });
        // the Hyphenate stand-in's groups: those the account is in
        r.add("GET", "im/groups", q -> {
            String me = account(store, q);
            long id = Long.parseLong(me.substring(2));
            List<Object> out = new ArrayList<>();
            synchronized (store) {
                for (Group g : store.data.im.groups) {
                    if (g.members.contains(id)) out.add(obj("id", g.easemob_id, "name", g.name, "owner", "im" + g.owner, "members", g.members.size()));
                }
            }
            return obj("groups", out);
        });
    }

    /** Ends the account's open poll (a new poll, login or logout); the new poll's number. Under the store's lock. */
    private static long release(Store store, String account) {
        if (store.data.im.polls == null) store.data.im.polls = new HashMap<>();
        long ticket = store.data.im.polls.merge(account, 1L, Long::sum);
        store.notifyAll();
        return ticket;
    }

    /** A custom notification the app's server pushes, as from "from", to the IM account "to". */
    static void push(Store store, String from, String to, String content) {
        Item it = new Item();
        it.kind = "notification";
        it.from = from;
        it.to = to;
        it.content = content;
        it.time = System.currentTimeMillis();
        add(store, it);
    }

    /** A message the app's server sends through the chat service in user from's name to user to (type and attach as the app's). */
    static void send(Store store, long from, long to, int type, String attach) {
        Item it = new Item();
        it.kind = "message";
        it.from = "im" + from;
        it.to = "im" + to;
        it.type = type;
        it.attach = attach;
        it.time = System.currentTimeMillis();
        add(store, it);
    }

    private static void add(Store store, Item it) {
        synchronized (store) {
            it.seq = ++store.data.im.seq;
            store.data.im.items.add(it);
            store.notifyAll();
        }
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }
}
