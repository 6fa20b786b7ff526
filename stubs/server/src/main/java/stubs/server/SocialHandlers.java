/*
 * Stand-in for the app's backend for local runs and tests (not the real server): the social
 * circle. Posts ("media": text, picture or video, published by a user, seen by every signed-in
 * user), the feeds that list them (everyone's by channel, the followed users', one user's; and one user's posts and comments),
 * comments and likes on posts, follows between users and their lists, and reports of posts and
 * users. Posts carry circle tags, the most used of which are the hot tags.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static stubs.server.StubServer.obj;

final class SocialHandlers {
    private SocialHandlers() {
    }

    static final class Image {
        public String service;
        public String picture;
        public int picture_width;
        public int picture_height;
    }

    /** A post of the circle. */
    static final class Medium {
        public long id;
        public long user_id;
        public String type;
        public String content;
        public List<Image> images = new ArrayList<>();
        public String additional_links;
        public String channel;
        public List<Long> babies_in_photo = new ArrayList<>();
        /** The post's tags (ids into Data.tags). */
        public List<Long> tags = new ArrayList<>();
        public long taken_at_gmt;
        public boolean active = true;
        public long created_at;
        public long updated_at;
    }

    /** A circle tag (a thing, a brand, a price), made when a post first carries it. */
    static final class CircleTag {
        public long id;
        public String type;
        public String name;
    }

    static final class Follow {
        public long follower_id;
        public long followee_id;
        public long created_at;
    }

    static final class Report {
        public long id;
        public long user_id;
        public String target_type;
        public long target_id;
        public String reason;
        public long created_at;
    }

    /** A friend request (BigCircleSendRequestActivity): sent to friend_id with a note, until answered. */
    static final class FriendRequest {
        public long id;
        public long user_id;
        public long friend_id;
        public String note;
        public String status;
        public long updated_at;
    }

    /** What this part keeps (Store.Data.social). */
    static final class Data {
        public List<Medium> media = new ArrayList<>();
        public List<Store.Comment> comments = new ArrayList<>();
        public List<Store.Like> likes = new ArrayList<>();
        public List<Follow> follows = new ArrayList<>();
        public List<Report> reports = new ArrayList<>();
        public List<CircleTag> tags = new ArrayList<>();
        public List<FriendRequest> friend_requests = new ArrayList<>();
    }

    static final int PAGE = 20;
    static final List<String> TYPES = List.of("text", "picture", "video", "short_video");

    static void register(Router r, Store store) {
        // -------------------------------------------------------- feeds (BigCircleServerFactory.getBigCircleMainList / FollerList / ByUserId)
        r.add("GET", "feed", q -> {
            Store.User u = q.requireUser();
            String channel = q.param("channel"); // "circle" or "street"; a post without one is in both
            return page(store, u, q.param("max"), m -> channel == null || m.channel == null || channel.equals(m.channel));
        });
        r.add("GET", "media/home", q -> {
            Store.User u = q.requireUser();
            return page(store, u, q.param("max"), m -> m.user_id == u.id || follows(store, u.id, m.user_id));
        });
        r.add("GET", "users/{id}/media", q -> {
            Store.User u = q.requireUser();
            Store.User owner = user(store, q.path("id"));
            return page(store, u, q.param("max"), m -> m.user_id == owner.id);
        });
        // one user's doings (BigCircleServerFactory.getUserInteractions, his circle page's feed): his
        // posts ("post") and his comments on posts ("comment"), newest first, PAGE a page; max as above
        r.add("GET", "users/{id}/interactions", q -> {
            Store.User u = q.requireUser();
            Store.User owner = user(store, q.path("id"));
            long before = q.param("max") == null || q.param("max").isBlank() ? Long.MAX_VALUE : MomentHandlers.parseLong(q.param("max"));
            java.util.TreeMap<Long, Object[]> doings = new java.util.TreeMap<>(java.util.Comparator.reverseOrder()); // id -> {action, post, time}
            for (Medium m : data(store).media) if (m.active && m.user_id == owner.id) doings.put(m.id, new Object[]{"post", m, m.created_at});
            for (Store.Comment c : data(store).comments) {
                if (!c.active || c.user_id != owner.id) continue;
                for (Medium m : data(store).media) if (m.active && c.target_id.equals(String.valueOf(m.id))) doings.put(c.id, new Object[]{"comment", m, c.created_at});
            }
            List<Object> list = new ArrayList<>();
            String next = null;
            for (Map.Entry<Long, Object[]> d : doings.tailMap(before, false).entrySet()) {
                if (list.size() == PAGE) break;
                Map<String, Object> medium = mediumJson(store, (Medium) d.getValue()[1], u.id);
                list.add(obj("id", d.getKey(), "action", d.getValue()[0], "user_id", owner.id, "user", userJson(store, owner, u.id),
                        "created_at", StubServer.iso((Long) d.getValue()[2]), "medium", medium, "comments", medium.get("comments")));
                next = String.valueOf(d.getKey());
            }
            if (list.size() < PAGE || doings.tailMap(Long.parseLong(next), false).isEmpty()) next = null;
            return obj("list", list, "next", next);
        });

        // -------------------------------------------------------- posts (CirclePostUIHelper, CirclePublishFeedActivity, DetailFragment)
        r.add("POST", "media", q -> {
            Store.User u = q.requireUser();
            Medium m = new Medium();
            m.id = store.nextId();
            m.user_id = u.id;
            m.created_at = System.currentTimeMillis();
            apply(m, medium(q), true);
            tags(store, m, medium(q));
            data(store).media.add(m);
            return mediumJson(store, m, u.id);
        });
        r.add("GET", "tags", q -> {
            // hot tags (the publish screen's tag search): the tags on live posts, most used first;
            // with brand_tag_id, those used together with that brand
            q.requireUser();
            String brand = AccountHandlers.trimToNull(q.param("brand_tag_id"));
            Map<Long, Integer> uses = new java.util.LinkedHashMap<>();
            for (Medium m : data(store).media) {
                if (!m.active || (brand != null && !m.tags.contains(MomentHandlers.parseLong(brand)))) continue;
                for (long id : m.tags) if (brand == null || id != MomentHandlers.parseLong(brand)) uses.merge(id, 1, Integer::sum);
            }
            List<Long> ids = new ArrayList<>(uses.keySet());
            ids.sort((a, b) -> uses.get(b) - uses.get(a));
            return tagsJson(store, ids.subList(0, Math.min(20, ids.size())));
        });
        r.add("GET", "media/{id}", q -> {
            Store.User u = q.requireUser();
            return mediumJson(store, medium(store, q.pathLong("id")), u.id);
        });
        r.add("PUT", "media/{id}", q -> {
            Medium m = ownMedium(store, q);
            apply(m, medium(q), false);
            tags(store, m, medium(q));
            return mediumJson(store, m, m.user_id);
        });
        r.add("DELETE", "media/{id}", q -> {
            Medium m = ownMedium(store, q);
            m.active = false;
            m.updated_at = System.currentTimeMillis();
            return Map.of();
        });

        // -------------------------------------------------------- comments (NormalServerFactory.postComment/listComments with type 5)
        r.add("POST", "media/{id}/comments", q -> {
            Store.User u = q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            String content = q.param("comment[content]");
            if (content == null || content.isBlank()) throw ApiError.badRequest("Comment content is required.");
            Store.Comment c = new Store.Comment();
            c.id = store.nextId();
            c.target_type = "media";
            c.target_id = String.valueOf(m.id);
            c.user_id = u.id;
            c.content = content;
            String reply = q.param("comment[reply_to_id]");
            if (reply != null && !reply.isBlank()) {
                c.reply_to_id = MomentHandlers.parseLong(reply);
                if (comment(store, m, c.reply_to_id) == null) throw ApiError.notFound("The comment replied to is gone.");
            }
            c.created_at = System.currentTimeMillis();
            data(store).comments.add(c);
            m.updated_at = c.created_at;
            return commentJson(store, c);
        });
        r.add("GET", "media/{id}/comments", q -> {
            q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            List<Object> list = new ArrayList<>();
            for (Store.Comment c : commentsOf(store, m)) list.add(commentJson(store, c));
            return list;
        });
        r.add("DELETE", "media/{media_id}/comments/{id}", q -> {
            Store.User u = q.requireUser();
            Medium m = medium(store, q.pathLong("media_id"));
            Store.Comment c = comment(store, m, q.pathLong("id"));
            if (c == null) throw ApiError.notFound("Comment not found.");
            if (c.user_id != u.id && m.user_id != u.id) throw ApiError.forbidden("Only the author or the post's owner can delete this comment.");
            c.active = false;
            return Map.of();
        });

        // -------------------------------------------------------- likes (BigCircleHelper: postLikeDirect / deleteLikeDirect with type 5)
        r.add("POST", "media/{id}/likes", q -> {
            Store.User u = q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            Store.Like l = like(store, m, u.id);
            if (l == null) {
                l = new Store.Like();
                l.id = store.nextId();
                l.target_type = "media";
                l.target_id = String.valueOf(m.id);
                l.user_id = u.id;
                l.display_name = q.param("like[display_name]");
                l.created_at = System.currentTimeMillis();
                data(store).likes.add(l);
            }
            return MomentHandlers.likeJson(store, l);
        });
        r.add("DELETE", "media/{id}/likes", q -> {
            Store.User u = q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            Store.Like l = like(store, m, u.id);
            if (l == null) throw ApiError.notFound("Like not found.");
            data(store).likes.remove(l);
            Map<String, Object> out = MomentHandlers.likeJson(store, l);
            out.put("active", false);
            return out;
        });
        r.add("GET", "media/{id}/likes", q -> {
            q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            List<Object> list = new ArrayList<>();
            for (Store.Like l : likesOf(store, m)) list.add(MomentHandlers.likeJson(store, l));
            return list;
        });

        // a member's circle page's rows (InteractionsBean: BigCircleHelper.getIFeedBeanType 6, which
        // ServerHelper.getModelTypeFromInt names "moments") address their post's likes and comments
        // as moments/{id}/...: for a post kept here those are the post's own, other ids stay moments'
        for (String[] call : new String[][]{{"POST", "likes"}, {"DELETE", "likes"}, {"GET", "likes"}, {"POST", "comments"}, {"GET", "comments"}}) {
            Router.Handler post = r.match(call[0], Router.split("media/0/" + call[1])).handler;
            Router.Handler moment = r.match(call[0], Router.split("moments/0/" + call[1])).handler;
            r.add(call[0], "moments/{id}/" + call[1], q -> {
                for (Medium m : data(store).media) if (m.active && m.id == q.pathLong("id")) return post.handle(q);
                q.params.put("type", "moments");
                return moment.handle(q);
            });
        }

        // -------------------------------------------------------- follows (BigCircleHelper / BigCirclePersonalHeadHelper, BigCircleFollowListActivity)
        r.add("PUT", "users/{id}/relationship", q -> {
            Store.User u = q.requireUser();
            Store.User other = user(store, q.path("id"));
            if (other.id == u.id) throw ApiError.badRequest("You cannot follow yourself.");
            String op = q.param("op");
            if ("follow".equals(op)) {
                if (!follows(store, u.id, other.id)) {
                    Follow f = new Follow();
                    f.follower_id = u.id;
                    f.followee_id = other.id;
                    f.created_at = System.currentTimeMillis();
                    data(store).follows.add(f);
                }
            } else if ("unfollow".equals(op)) {
                data(store).follows.removeIf(f -> f.follower_id == u.id && f.followee_id == other.id);
            } else if ("unfriend".equals(op)) {
                data(store).follows.removeIf(f -> f.follower_id == u.id && f.followee_id == other.id
                        || f.follower_id == other.id && f.followee_id == u.id);
            } else {
                throw ApiError.badRequest("Unknown op: " + op);
            }
            return userJson(store, other, u.id);
        });
        r.add("GET", "users/{id}/follows", q -> users(store, q, (owner, f) -> f.follower_id == owner ? f.followee_id : null));
        r.add("GET", "users/{id}/followed-by", q -> users(store, q, (owner, f) -> f.followee_id == owner ? f.follower_id : null));
        r.add("GET", "users/{id}/friends", q -> users(store, q, (owner, f) ->
                f.follower_id == owner && follows(store, f.followee_id, owner) ? f.followee_id : null));

        // friend requests (BigCirclePersonalHeadHelper's add-friend → BigCircleSendRequestActivity): FriendRequest, "sent"
        r.add("POST", "friend_requests", q -> {
            Store.User u = q.requireUser();
            Store.User other = user(store, q.param("friend_request[friend_id]"));
            if (other.id == u.id) throw ApiError.badRequest("You cannot befriend yourself.");
            FriendRequest f = new FriendRequest();
            f.id = store.nextId();
            f.user_id = u.id;
            f.friend_id = other.id;
            f.note = q.param("friend_request[note]");
            f.status = "sent";
            f.updated_at = System.currentTimeMillis();
            data(store).friend_requests.add(f);
            return obj("id", f.id, "friend_id", f.friend_id, "note", f.note, "status", f.status, "updated_at", StubServer.iso(f.updated_at));
        });

        // -------------------------------------------------------- reports (DetailFragment, ReportActivity)
        r.add("POST", "media/{id}/report", q -> {
            Store.User u = q.requireUser();
            Medium m = medium(store, q.pathLong("id"));
            if (m.user_id == u.id) throw ApiError.badRequest("You cannot report your own post.");
            report(store, u, "media", m.id, reason(q));
            return Map.of();
        });
        r.add("POST", "users/{id}/report", q -> {
            Store.User u = q.requireUser();
            Store.User other = user(store, q.path("id"));
            if (other.id == u.id) throw ApiError.badRequest("You cannot report yourself.");
            report(store, u, "users", other.id, reason(q));
            return Map.of();
        });
    }

    // ---------------------------------------------------------------- posts

    /** The medium's "tags" ({type, name}), each a circle tag made when new; absent leaves them. */
    private static void tags(Store store, Medium m, JsonObject b) {
        if (!b.has("tags") || !b.get("tags").isJsonArray()) return;
        List<Long> ids = new ArrayList<>();
        for (JsonElement e : b.getAsJsonArray("tags")) {
            if (!e.isJsonObject()) continue;
            String name = AccountHandlers.trimToNull(str(e.getAsJsonObject(), "name"));
            String type = str(e.getAsJsonObject(), "type");
            if (name == null) continue;
            if (type == null) type = "thing";
            CircleTag tag = null;
            for (CircleTag t : data(store).tags) if (t.type.equals(type) && t.name.equalsIgnoreCase(name)) tag = t;
            if (tag == null) {
                tag = new CircleTag();
                tag.id = store.nextId();
                tag.type = type;
                tag.name = name;
                data(store).tags.add(tag);
            }
            if (!ids.contains(tag.id)) ids.add(tag.id);
        }
        m.tags = ids;
    }

    private static JsonObject medium(Req q) {
        if (q.json == null || !q.json.has("medium") || !q.json.get("medium").isJsonObject()) {
            throw ApiError.badRequest("\"medium\" is required.");
        }
        return q.json.getAsJsonObject("medium");
    }

    /**
     * Reads a BigCircleMediaBean4UploadBean / BaseServerBean / 4EditBean medium: type, content,
     * picture (+ size) or images, additional_links (a video link), babies_in_photo, taken_at_gmt.
     */
    private static void apply(Medium m, JsonObject b, boolean create) {
        if (create || b.has("type")) {
            String type = str(b, "type");
            if (type == null && create) type = "text";
            if (!TYPES.contains(type)) throw ApiError.badRequest("Unknown post type: " + type);
            m.type = type;
        }
        if (b.has("content")) m.content = str(b, "content");
        if (b.has("additional_links")) m.additional_links = str(b, "additional_links");
        if (create) m.channel = str(b, "channel");
        List<Image> images = new ArrayList<>();
        if (str(b, "picture") != null) {
            Image i = new Image();
            i.picture = str(b, "picture");
            i.picture_width = (int) num(b, "picture_width");
            i.picture_height = (int) num(b, "picture_height");
            images.add(i);
        }
        if (b.has("images") && b.get("images").isJsonArray()) {
            for (JsonElement e : b.getAsJsonArray("images")) {
                JsonObject o = e.getAsJsonObject();
                if (str(o, "picture") == null) continue;
                Image i = new Image();
                i.service = str(o, "service");
                i.picture = str(o, "picture");
                i.picture_width = (int) num(o, "picture_width");
                i.picture_height = (int) num(o, "picture_height");
                images.add(i);
            }
        }
        if (create || !images.isEmpty()) m.images = images;
        if (b.has("babies_in_photo") && b.get("babies_in_photo").isJsonArray()) {
            m.babies_in_photo = new ArrayList<>();
            for (JsonElement e : b.getAsJsonArray("babies_in_photo")) m.babies_in_photo.add(e.getAsLong());
        }
        if (b.has("taken_at_gmt")) m.taken_at_gmt = num(b, "taken_at_gmt");
        if ("text".equals(m.type) && (m.content == null)) throw ApiError.badRequest("A text post needs some text.");
        if (!"text".equals(m.type) && m.images.isEmpty() && m.additional_links == null) {
            throw ApiError.badRequest("A " + m.type + " post needs a picture or a link.");
        }
        m.updated_at = System.currentTimeMillis();
    }

    private static Medium medium(Store store, long id) {
        for (Medium m : data(store).media) if (m.id == id && m.active) return m;
        throw ApiError.notFound("Post not found.");
    }

    private static Medium ownMedium(Store store, Req q) {
        Store.User u = q.requireUser();
        Medium m = medium(store, q.pathLong("id"));
        if (m.user_id != u.id) throw ApiError.forbidden("Only the author can change this post.");
        return m;
    }

    /** BigCircleMainServerModel: newest first, PAGE a page; max is the last id of the page before. */
    private static Object page(Store store, Store.User viewer, String max, Predicate<Medium> which) {
        long before = max == null || max.isBlank() ? Long.MAX_VALUE : MomentHandlers.parseLong(max);
        List<Object> list = new ArrayList<>();
        String next = null;
        long lastId = 0;
        List<Medium> all = data(store).media;
        for (int k = all.size() - 1; k >= 0; k--) {
            Medium m = all.get(k);
            if (!m.active || m.id >= before || !which.test(m)) continue;
            if (list.size() == PAGE) {
                next = String.valueOf(lastId);
                break;
            }
            list.add(mediumJson(store, m, viewer.id));
            lastId = m.id;
        }
        // next: the cursor of the following page, when there is one
        return obj("list", list, "next", next);
    }

    /** The BigCircleMediaBean shape, seen by viewerId. */
    private static Map<String, Object> mediumJson(Store store, Medium m, long viewerId) {
        Store.User owner = store.user(m.user_id);
        List<Store.Like> likes = likesOf(store, m);
        List<Object> likeData = new ArrayList<>();
        boolean liked = false;
        for (Store.Like l : likes) {
            Map<String, Object> who = MomentHandlers.likeJson(store, l);
            likeData.add(obj("id", l.user_id, "display_name", who.get("display_name"), "profile_picture", who.get("profile_picture")));
            liked |= l.user_id == viewerId;
        }
        List<Store.Comment> comments = commentsOf(store, m);
        List<Object> top = new ArrayList<>();
        for (Store.Comment c : comments) if (top.size() < 3) top.add(commentJson(store, c));
        List<Object> images = new ArrayList<>();
        for (Image i : m.images) {
            images.add(obj("service", i.service, "picture", i.picture, "picture_width", i.picture_width, "picture_height", i.picture_height));
        }
        return obj("id", m.id, "type", m.type, "user_id", m.user_id,
                "user", owner == null ? null : userJson(store, owner, viewerId), "content", m.content,
                "images", images, "additional_links", m.additional_links, "channel", m.channel, "taken_at_gmt", m.taken_at_gmt, "active", m.active,
                "created_at", StubServer.iso(m.created_at), "updated_at", StubServer.iso(m.updated_at),
                "likes_count", likes.size(), "like", liked, "likes", obj("count", likes.size(), "data", likeData),
                "comments_count", comments.size(), "comments", obj("count", comments.size(), "top", top, "bottom", List.of()),
                "wants_count", 0, "want", false, "tags", tagsJson(store, m.tags));
    }

    private static List<Object> tagsJson(Store store, List<Long> ids) {
        List<Object> out = new ArrayList<>();
        for (long id : ids) {
            for (CircleTag t : data(store).tags) if (t.id == id) out.add(obj("id", String.valueOf(t.id), "type", t.type, "name", t.name));
        }
        return out;
    }

    // ---------------------------------------------------------------- comments and likes

    private static List<Store.Comment> commentsOf(Store store, Medium m) {
        List<Store.Comment> out = new ArrayList<>();
        for (Store.Comment c : data(store).comments) {
            if (c.active && c.target_id.equals(String.valueOf(m.id))) out.add(c);
        }
        return out;
    }

    private static Store.Comment comment(Store store, Medium m, long id) {
        for (Store.Comment c : commentsOf(store, m)) if (c.id == id) return c;
        return null;
    }

    private static Map<String, Object> commentJson(Store store, Store.Comment c) {
        Map<String, Object> out = MomentHandlers.commentJson(store, c);
        if (c.reply_to_id != null) {
            for (Store.Comment o : data(store).comments) {
                Store.User ru = o.id == c.reply_to_id ? store.user(o.user_id) : null;
                if (ru != null) out.put("reply_name", AccountHandlers.userJson(store, ru, false).get("display_name"));
            }
        }
        return out;
    }

    private static List<Store.Like> likesOf(Store store, Medium m) {
        List<Store.Like> out = new ArrayList<>();
        for (Store.Like l : data(store).likes) if (l.target_id.equals(String.valueOf(m.id))) out.add(l);
        return out;
    }

    private static Store.Like like(Store store, Medium m, long userId) {
        for (Store.Like l : likesOf(store, m)) if (l.user_id == userId) return l;
        return null;
    }

    // ---------------------------------------------------------------- users and follows

    interface Pick {
        Long other(long ownerId, Follow f);
    }

    /** BigCircleFollowerListBean {next_page, list: [User]}; page 1.. of PAGE users. */
    private static Object users(Store store, Req q, Pick pick) {
        Store.User viewer = q.requireUser();
        Store.User owner = user(store, q.path("id"));
        List<Long> ids = new ArrayList<>();
        for (Follow f : data(store).follows) {
            Long other = pick.other(owner.id, f);
            if (other != null && !ids.contains(other)) ids.add(other);
        }
        int page = Math.max(1, (int) MomentHandlers.parseLong(q.paramOr("page", "1")));
        List<Object> list = new ArrayList<>();
        for (int k = (page - 1) * PAGE; k < Math.min(ids.size(), page * PAGE); k++) {
            Store.User u = store.user(ids.get(k));
            if (u != null) list.add(userJson(store, u, viewer.id));
        }
        return obj("next_page", ids.size() > page * PAGE ? page + 1 : null, "list", list);
    }

    static boolean follows(Store store, long follower, long followee) {
        for (Follow f : data(store).follows) if (f.follower_id == follower && f.followee_id == followee) return true;
        return false;
    }

    /** The User shape with the circle's counts and the viewer's follow state. */
    static Map<String, Object> userJson(Store store, Store.User u, long viewerId) {
        Map<String, Object> m = AccountHandlers.userJson(store, u, false);
        long media = 0, follows = 0, followedBy = 0, friends = 0;
        for (Medium x : data(store).media) if (x.active && x.user_id == u.id) media++;
        for (Follow f : data(store).follows) {
            if (f.follower_id == u.id) {
                follows++;
                if (follows(store, f.followee_id, u.id)) friends++;
            }
            if (f.followee_id == u.id) followedBy++;
        }
        boolean out = follows(store, viewerId, u.id), in = follows(store, u.id, viewerId);
        m.put("outgoing_status", out ? "follows" : "none");
        m.put("incoming_status", in ? "followed_by" : "none");
        m.put("friend", out && in);
        m.put("counts", obj("media", media, "follows", follows, "followed_by", followedBy, "friends", friends));
        return m;
    }

    private static Store.User user(Store store, String id) {
        long n;
        try {
            n = Long.parseLong(id);
        } catch (RuntimeException e) {
            throw ApiError.notFound("User not found.");
        }
        Store.User u = store.user(n);
        if (u == null) throw ApiError.notFound("User not found.");
        return u;
    }

    // ---------------------------------------------------------------- reports

    /** The reason comes as a form field, or as the raw (JSON string) body. */
    private static String reason(Req q) {
        String r = q.param("reason");
        if (r == null && q.body.length > 0) {
            r = new String(q.body, java.nio.charset.StandardCharsets.UTF_8).trim();
            if (r.startsWith("\"") && r.endsWith("\"") && r.length() >= 2) r = r.substring(1, r.length() - 1);
        }
        return r == null || r.isBlank() ? null : r;
    }

    private static void report(Store store, Store.User u, String type, long id, String reason) {
        for (Report x : data(store).reports) {
            if (x.user_id == u.id && x.target_type.equals(type) && x.target_id == id) {
                x.reason = reason;
                return;
            }
        }
        Report x = new Report();
        x.id = store.nextId();
        x.user_id = u.id;
        x.target_type = type;
        x.target_id = id;
        x.reason = reason;
        x.created_at = System.currentTimeMillis();
        data(store).reports.add(x);
    }

    // ---------------------------------------------------------------- small helpers

    private static Data data(Store store) {
        return store.data.social;
    }

    private static long num(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        try {
            return (long) o.get(k).getAsDouble();
        } catch (RuntimeException e) {
            throw ApiError.badRequest("Not a number: " + k);
        }
    }

    private static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull() || !o.get(k).isJsonPrimitive()) return null;
        String s = o.get(k).getAsString().trim();
        return s.isEmpty() ? null : s;
    }
}
