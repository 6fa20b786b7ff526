/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * The chat service (NetEase NIM in the app, out of reach here): it relays messages, custom
 * notifications and read receipts between the app's own accounts, for the NIM stand-in in
 * stubs/sdk (com.netease.nimlib.ImCore). Every user's IM account is "im" + id, and its token the
 * im_password given with the user (userJson).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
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
    }

    /** A message ("message"), custom notification ("notification") or read receipt ("receipt"). */
    static final class Item {
        public long seq;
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
        r.add("POST", "im/login", q -> {
            String account = str(q.json, "account");
            String token = str(q.json, "token");
            synchronized (store) {
                if (account == null || token == null || !token.equals(store.data.im.tokens.get(account))) throw ApiError.unauthorized();
                store.data.im.online.add(account);
                release(store, account);
                return obj("account", account, "since", store.data.im.acked.getOrDefault(account, 0L));
            }
        });
        r.add("POST", "im/logout", q -> {
            String me = account(store, q);
            synchronized (store) {
                store.data.im.online.remove(me);
                release(store, me);
            }
            return obj();
        });
        r.add("POST", "im/messages", q -> {
            Item it = item(store, q, "message");
            it.uuid = str(q.json, "uuid");
            it.type = q.json.has("type") ? q.json.get("type").getAsInt() : -1;
            it.content = str(q.json, "content");
            it.attach = str(q.json, "attach");
            it.remote_ext = q.json.get("remote_ext");
            it.push_content = str(q.json, "push_content");
            it.push_payload = q.json.get("push_payload");
            add(store, it);
            return obj("seq", it.seq, "time", it.time);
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
            String me = account(store, q);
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
                        if (it.seq > since && me.equals(it.to)) {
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
                    if ("message".equals(it.kind) && it.time < before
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
        it.kind = kind;
        it.time = System.currentTimeMillis();
        return it;
    }

    /** Ends the account's open poll (a new poll, login or logout); the new poll's number. Under the store's lock. */
    private static long release(Store store, String account) {
        if (store.data.im.polls == null) store.data.im.polls = new HashMap<>();
        long ticket = store.data.im.polls.merge(account, 1L, Long::sum);
        store.notifyAll();
        return ticket;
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
