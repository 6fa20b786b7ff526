/*
 * Stand-in for the app's backend for local runs and tests (not the real server).
 * Accounts and sessions: sign-up and login by e-mail or phone with a password, the session
 * token, the current user, a web sign-in confirmed by scanning its code, push/notification
 * settings, the "on this day" message added when a user's messages are read, and the calls the app makes at start (hello, share icons, ads, copywritings ...),
 * which answer with empty lists/maps because this server holds no such content. Third-party
 * sign-in (Facebook/WeChat/Google ...) is not offered.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.StubServer.obj;

final class AccountHandlers {
    private AccountHandlers() {
    }

    /** A message to a user (notifications list and updates); time in seconds. */
    public static final class Notification {
        public long id;
        public long user_id;
        public long from_user_id;
        public String category;
        /** The kind within the category (like, comment); unset: the category. */
        public String type;
        public String msg;
        /** What the message quotes (a comment's text); unset: msg. */
        public String content;
        public long baby_id;
        public long res_id;
        public boolean read;
        public long created_at;
        /** An "on this day" message's link (moments/yesteryear_list) and the MV template it offers. */
        public String open_url;
        public String template_id;
    }

    /** A "forgot password" request by e-mail (no mail is sent from here). */
    public static final class PasswordRequest {
        public String email;
        public long user_id;
        public long created_at;
    }

    /** A user's feedback to the app's makers (POST feedbacks); replies would come from staff. */
    public static final class Feedback {
        public long id;
        public long user_id;
        public String device_id;
        public String content;
        public String reply_to;
        public String category;
        public long baby_id;
        public List<String> attachments = new ArrayList<>();
        public boolean reply;
        public long created_at;
    }

    /** What this part keeps (Store.Data.account). */
    static final class Data {
        public List<Feedback> feedbacks = new ArrayList<>();
        public List<Notification> notifications = new ArrayList<>();
        public List<PasswordRequest> password_requests = new ArrayList<>();
        /** An e-mail a user asked to bind (POST verify_email), waiting for its link to be followed: user id -> address. */
        public Map<String, String> pending_emails = new java.util.LinkedHashMap<>();
        /** Where users said they are (users/set_location): user id -> {lng, lat}. */
        public Map<String, double[]> lnglats = new java.util.LinkedHashMap<>();
        /** A baby's family settings (POST family_settings): baby id -> auto_upload, ai_caption, event_order. */
        public Map<String, Map<String, Object>> family_settings = new java.util.LinkedHashMap<>();
        /** Web sign-in codes confirmed from the app (POST users/qr_token): scanned key -> user id. */
        public Map<String, Long> qr_logins = new java.util.LinkedHashMap<>();
        /** The "on this day" messages sent (onThisDay): "user id:baby id:UTC day". */
        public List<String> on_this_day = new ArrayList<>();
    }

    static void notify(Store store, long toUserId, long fromUserId, String category, String msg, long babyId, long resId) {
        notify(store, toUserId, fromUserId, category, null, msg, null, babyId, resId);
    }

    static Notification notify(Store store, long toUserId, long fromUserId, String category, String type, String msg,
                               String content, long babyId, long resId) {
        Notification n = new Notification();
        n.type = type;
        n.content = content;
        n.id = store.nextId();
        n.user_id = toUserId;
        n.from_user_id = fromUserId;
        n.category = category;
        n.msg = msg;
        n.baby_id = babyId;
        n.res_id = resId;
        n.created_at = System.currentTimeMillis();
        store.data.account.notifications.add(n);
        return n;
    }

    /**
     * The "on this day" message a real server sends on such a day (system/last_moment, opened through
     * its yesteryear_list link): once a day for each baby the user sees that has moments taken on
     * today's month and day (UTC) in an earlier year, offering the first MV template held.
     */
    private static void onThisDay(Store store, Store.User u) {
        java.time.LocalDate today = java.time.LocalDate.now(java.time.ZoneOffset.UTC);
        boolean sent = false;
        for (Store.Relationship rel : store.data.relationships) {
            String key = u.id + ":" + rel.baby_id + ":" + today;
            Store.Baby b = store.baby(rel.baby_id);
            if (rel.user_id != u.id || "cannot_view".equals(rel.permission) || b == null || !b.active
                    || store.data.account.on_this_day.contains(key)) continue;
            int count = MomentHandlers.yesteryear(store, b.id, u.id, today).size();
            if (count == 0) continue;
            store.data.account.on_this_day.add(key);
            Notification n = notify(store, u.id, 0, "system", "last_moment",
                    "On this day: " + count + (count == 1 ? " moment" : " moments") + " of " + b.name + " from earlier years", null, b.id, 0);
            n.open_url = "soltefen://moments/yesteryear_list?baby_id=" + b.id + "&date=" + today;
            for (ConfigHandlers.Material m : store.data.materials.materials) {
                if ("video_template".equals(m.kind)) {
                    n.template_id = String.valueOf(m.id);
                    break;
                }
            }
            sent = true;
        }
        if (sent) store.save(); // a GET, which the server does not save after
    }

    private static List<Notification> notificationsOf(Store store, Store.User u) {
        onThisDay(store, u);
        List<Notification> out = new ArrayList<>();
        for (Notification n : store.data.account.notifications) if (n.user_id == u.id) out.add(n);
        out.sort((a, b) -> Long.compare(b.created_at, a.created_at));
        return out;
    }

    /** NotificaitionModel / NotificationV2Model fields of n. */
    private static Map<String, Object> notificationJson(Store store, Notification n, boolean v2) {
        Store.User from = store.user(n.from_user_id);
        Map<String, Object> m = obj("id", v2 ? (Object) String.valueOf(n.id) : (Object) n.id, "category", n.category,
                "type", n.type != null ? n.type : n.category, "msg", n.msg, "baby_id", n.baby_id, "res_id", n.res_id, "read", n.read,
                "from", n.from_user_id, "to", n.user_id, "time", n.created_at / 1000);
        if (from != null) {
            Map<String, Object> fu = userJson(store, from, false);
            m.put("who", fu.get("display_name"));
            if (v2) {
                m.put("from_user_id", String.valueOf(from.id));
                m.put("from_profile_picture", from.profile_picture);
                m.put("content", n.content != null ? n.content : n.msg);
                m.put("show", true);
            }
        }
        if (n.open_url != null) {
            // the day's moments (NotificationLastMomentHolder's picture; BaseHolder counts those of the link)
            List<Object> moments = new ArrayList<>();
            for (Store.Moment mo : MomentHandlers.yesteryear(store, n.baby_id, n.user_id, MomentHandlers.day(n.created_at))) {
                moments.add(MomentHandlers.momentJson(store, mo, n.user_id));
            }
            m.putAll(obj("open_url", n.open_url, "template_id", n.template_id, "moments", moments, "show", true));
        }
        return m;
    }

    private static int unread(Store store, Store.User u) {
        int c = 0;
        for (Notification n : notificationsOf(store, u)) if (!n.read) c++;
        return c;
    }

    /** Notification settings the app reads (NotificationSettingModel); unset ones are false. */
    static final String[] SETTING_KEYS = {
            "upload_wifi_only", "upload_raw", "recommend", "print_store_update", "friend_request",
            "push_baby_foot", "push_buddy_update", "push_moment_location", "push_upload",
            "push_article", "push_comment_like", "push_buddy_request", "push_yesteryear_moment",
            "push_new_caption", "mail_upload", "ai_auto_yesteryear"};

    static void register(Router r, Store store) {
        // ------------------------------------------------------------ start-up / config
        r.add("GET", "hello", q -> serverUrls(q));
        r.add("GET", "shares/icon", q -> obj("list", List.of(), "last_update_time", 0));
        r.add("GET", "shares/gifts", q -> obj("list", List.of()));
        r.add("GET", "copywritings", q -> Map.of());
        r.add("GET", "advertisements/all", q -> List.of());
        r.add("GET", "advertisements/startup", q -> obj("list", List.of()));
        r.add("GET", "moments/accelerate_domain", q -> Map.of());
        r.add("GET", "user/toolbox", q -> {
            q.requireUser();
            return obj("toolbox", List.of());
        });
        r.add("GET", "user/devices", q -> {
            Store.User u = q.requireUser();
            Map<String, String> devices = new LinkedHashMap<>();
            for (Store.Session s : store.data.sessions) {
                if (s.user_id == u.id && s.device_token != null) devices.put(s.device_token, StubServer.iso(s.created_at));
            }
            return devices;
        });
        // FamilySettingsServerModel: the settings stored for the babies the user sees
        r.add("GET", "family_settings", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Store.Relationship rel : store.data.relationships) {
                if (rel.user_id != u.id || "cannot_view".equals(rel.permission)) continue;
                Map<String, Object> set = store.data.account.family_settings.get(String.valueOf(rel.baby_id));
                if (set != null) list.add(familySettingJson(rel.baby_id, set));
            }
            return obj("list", list);
        });
        // one setting of a baby the user sees: family_setting[auto_upload|ai_caption|event_order], baby_id
        r.add("POST", "family_settings", q -> {
            Store.User u = q.requireUser();
            String babyId = q.param("baby_id");
            if (babyId == null || !babyId.matches("\\d+")) throw ApiError.badRequest("baby_id is required.");
            BabyHandlers.visibleBaby(store, Long.parseLong(babyId), u);
            Map<String, Object> set = store.data.account.family_settings.computeIfAbsent(babyId, k -> new LinkedHashMap<>());
            for (String k : new String[]{"auto_upload", "ai_caption"}) {
                String v = q.param("family_setting[" + k + "]");
                if (v != null) set.put(k, Boolean.parseBoolean(v));
            }
            String order = q.param("family_setting[event_order]");
            if (order != null) set.put("event_order", order);
            return familySettingJson(Long.parseLong(babyId), set);
        });
        r.add("GET", "notifications", q -> {
            Store.User u = q.requireUser();
            List<Object> list = new ArrayList<>();
            for (Notification n : notificationsOf(store, u)) list.add(notificationJson(store, n, false));
            return list;
        });
        r.add("GET", "notifications/updates", q -> {
            // NotificationV2ServerModel: messages after since (seconds), oldest first, 50 a page
            Store.User u = q.requireUser();
            Long since = MomentHandlers.sinceMillis(q.param("since"));
            List<Notification> newer = new ArrayList<>();
            for (Notification n : notificationsOf(store, u)) if (since == null || n.created_at / 1000 > since / 1000) newer.add(n);
            java.util.Collections.reverse(newer);
            List<Object> list = new ArrayList<>();
            long next = since == null ? 0 : since / 1000;
            for (int i = 0; i < newer.size() && i < 50; i++) {
                list.add(notificationJson(store, newer.get(i), true));
                next = newer.get(i).created_at / 1000;
            }
            return obj("list", list, "next", newer.size() > 50, "next_since", next);
        });
        r.add("PUT", "notifications/{id}", q -> {
            Store.User u = q.requireUser();
            for (String id : q.path("id").split(",")) {
                Notification n = null;
                for (Notification x : notificationsOf(store, u)) if (String.valueOf(x.id).equals(id.trim())) n = x;
                if (n == null) throw ApiError.notFound("Notification not found.");
                n.read = true;
            }
            return Map.of();
        });
        r.add("POST", "notifications/clear", q -> {
            // NormalService.clear sends _method=delete: every message of the user goes
            Store.User u = q.requireUser();
            store.data.account.notifications.removeIf(n -> n.user_id == u.id);
            return Map.of();
        });
        r.add("DELETE", "notifications/clear", q -> {
            Store.User u = q.requireUser();
            store.data.account.notifications.removeIf(n -> n.user_id == u.id);
            return Map.of();
        });
        r.add("GET", "version", q -> {
            // VersionInfo: this server publishes no app builds, so there is never a newer one
            return obj("version_code", 0, "version_name", "", "release_size", 0, "update_log", "",
                    "dialog", false, "dialog_force", false);
        });
        r.add("GET", "notifications/red_points", q -> {
            q.requireUser();
            return obj("max_circle_id", 0, "max_feedback_id", 0, "max_follow_request_id", 0,
                    "notif", unread(store, q.requireUser()), "stat", List.of(), "new_time_capsules_count", 0);
        });
        r.add("GET", "notifications/social_news", q -> {
            // SocialNews: open invitations to the user; no follow requests are held here
            return obj("invitations", pendingInvitations(store, q.requireUser()), "requests", 0);
        });
        r.add("GET", "notifications/news", q -> {
            q.requireUser();
            return obj("hints", List.of());
        });

        // ------------------------------------------------------------ sign up / sign in
        r.add("GET", "users/login_available", q -> {
            Store.User existing = store.userByLogin(q.param("login"), q.param("phone_code"));
            return obj("result", existing == null);
        });
        r.add("POST", "verify_codes", q -> {
            String phone = Store.normalizePhone(q.param("phone"));
            if (phone.isEmpty()) throw ApiError.badRequest("phone is required");
            Store.VerifyCode vc = new Store.VerifyCode();
            vc.phone = phone;
            vc.phone_code = Store.normalizePhone(q.param("phone_code"));
            vc.code = Store.randomDigits(4); // the app's code boxes (VerificationCodeView) take 4 digits
            vc.expires_at = System.currentTimeMillis() + 10 * 60 * 1000L;
            store.data.verify_codes.removeIf(v -> v.phone.equals(phone));
            store.data.verify_codes.add(vc);
            // No SMS can be sent from here: the code goes to the server log for local runs.
            System.err.println("[stub-server] verify code for " + vc.phone_code + " " + phone + ": " + vc.code);
            return Map.of();
        });
        r.add("POST", "verify_codes/verify", q -> {
            if (!checkCode(store, q.param("phone"), q.param("verify_code"), true)) {
                throw ApiError.badRequest("Invalid verification code.");
            }
            return Map.of();
        });
        r.add("POST", "users", q -> signUp(store, q));
        r.add("POST", "users/sign_in", q -> signIn(store, q));
        r.add("PUT", "user/auth", q -> {
            Store.User u = q.requireUser();
            String device = q.param("device_token");
            if (device != null) {
                for (Store.Session s : store.data.sessions) if (s.token.equals(q.token())) s.device_token = device;
            }
            return authUser(store, q, u, q.token());
        });
        r.add("PUT", "session", q -> {
            q.requireUser();
            for (Store.Session s : store.data.sessions) {
                if (s.token.equals(q.token())) s.device_token = q.param("device_token");
            }
            return Map.of();
        });
        r.add("POST", "users/sign_out", q -> signOut(store, q));
        r.add("DELETE", "users/sign_out", q -> signOut(store, q));
        r.add("PUT", "user/clear_tokens", q -> {
            Store.User u = q.requireUser();
            String keep = q.token();
            store.data.sessions.removeIf(s -> s.user_id == u.id && !s.token.equals(keep));
            return Map.of();
        });
        r.add("PUT", "users", q -> changePassword(store, q));
        // Deleting one's account: the reasons offered (id to text), and the deletion with the
        // password, after which the account's sessions end and it can no longer sign in.
        r.add("GET", "user/delete_reasons", q -> {
            q.requireUser();
            Map<String, String> reasons = new LinkedHashMap<>();
            reasons.put("1", "I no longer use the app");
            reasons.put("2", "I have another account");
            reasons.put("3", "Privacy concerns");
            return reasons;
        });
        r.add("POST", "user/deactivate", q -> {
            Store.User u = q.requireUser();
            if (!Store.checkPassword(u, q.param("password"))) {
                throw new ApiError(400, ApiError.BAD_LOGIN, "invalid_password", "The password is wrong.");
            }
            store.data.sessions.removeIf(s -> s.user_id == u.id);
            u.email = null;
            u.phone = null;
            u.password_hash = null;
            return Map.of();
        });
        r.add("PUT", "users/password", q -> resetPassword(store, q));
        r.add("POST", "users/password", q -> {
            // findPassword / requestPasswordReset: a reset mail for the account's e-mail (kept, not sent)
            String email = trimToNull(q.param("email"));
            if (email == null) throw ApiError.badRequest("E-mail is required.");
            Store.User u = store.userByLogin(email, null);
            if (u == null || u.email == null) throw ApiError.notFound("No account with this e-mail.");
            PasswordRequest pr = new PasswordRequest();
            pr.email = u.email;
            pr.user_id = u.id;
            pr.created_at = System.currentTimeMillis();
            store.data.account.password_requests.add(pr);
            System.err.println("[stub-server] password reset requested for " + u.email);
            return Map.of();
        });
        r.add("POST", "verify_email/password", q -> {
            Store.User u = q.requireUser();
            return obj("verify", Store.checkPassword(u, q.param("current_password")) ? "success" : "failure");
        });
        // BindEmailFragment.sendVerifyEmail (UserService.sendEmail: email, password): the address to bind is kept
        // as waiting for verification (no mail is sent from here, so it never becomes verified); a user who has no
        // password yet sets it with the same request
        r.add("POST", "verify_email", q -> {
            Store.User u = q.requireUser();
            String email = trimToNull(q.param("email"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+")) throw ApiError.badRequest("E-mail is invalid.");
            Store.User other = store.userByLogin(email, null);
            if (other != null && other.id != u.id) {
                throw new ApiError(422, ApiError.LOGIN_TAKEN, "login_taken", "This e-mail belongs to another account.");
            }
            String password = q.param("password");
            if (u.password_hash == null && password != null && !password.isEmpty()) Store.setPassword(u, password);
            store.data.account.pending_emails.put(String.valueOf(u.id), email);
            return Map.of();
        });
        r.add("GET", "verify_email/status", q -> {
            Store.User u = q.requireUser();
            String pending = store.data.account.pending_emails.get(String.valueOf(u.id));
            return obj("email", pending != null ? pending : u.email, "status", "unverified");
        });
        r.add("PUT", "user/register_done", q -> {
            q.requireUser();
            return Map.of();
        });
        // The rating page's answer (rated or skipped): taken, not kept; the app reads nothing back.
        r.add("POST", "user/marked", q -> {
            q.requireUser();
            return Map.of();
        });
        for (String p : new String[]{"authentications/sign_in", "authentications/connect"}) {
            r.add("POST", p, q -> {
                throw ApiError.badRequest("Sign-in with " + q.paramOr("provider", "a third-party account")
                        + " is not available on this server; use e-mail or phone and password.");
            });
        }
        r.add("PUT", "authentications/sign_up", q -> {
            throw ApiError.badRequest("Third-party sign-up is not available on this server.");
        });

        // ------------------------------------------------------------ current user
        r.add("GET", "user", q -> userJson(store, q.requireUser(), true));
        r.add("POST", "users/set_location", q -> {
            // the user's own place (CommLocationActivity): an address and its coordinates
            Store.User u = q.requireUser();
            if (q.has("id") && MomentHandlers.parseLong(q.param("id")) != u.id) throw ApiError.forbidden("Not your account.");
            String place = trimToNull(q.param("location"));
            if (place == null) throw ApiError.badRequest("The location is required.");
            double lng, lat;
            try {
                lng = Double.parseDouble(q.param("lnglat[lng]"));
                lat = Double.parseDouble(q.param("lnglat[lat]"));
            } catch (RuntimeException e) {
                throw ApiError.badRequest("lnglat[lng] and lnglat[lat] must be numbers.");
            }
            if (Math.abs(lat) > 90 || Math.abs(lng) > 180) throw ApiError.badRequest("No such place.");
            u.location = place;
            u.updated_at = System.currentTimeMillis();
            store.data.account.lnglats.put(String.valueOf(u.id), new double[]{lng, lat});
            return new Router.Status(204, null);
        });
        r.add("POST", "users/qr_token", q -> {
            // QRCodeLoginActivity's confirm: the scanned web-login key is signed in as the user whose
            // token comes with it; a key serves one sign-in, so a second confirm is "invalid"
            Store.User u = q.has("token") ? store.userForToken(q.param("token")) : null;
            if (u == null) u = q.requireUser();
            String key = trimToNull(q.param("key"));
            if (key == null) throw ApiError.badRequest("The key is required.");
            if (store.data.account.qr_logins.containsKey(key)) return obj("status", "invalid");
            store.data.account.qr_logins.put(key, u.id);
            return obj("status", "done");
        });
        r.add("GET", "users/{userId}", q -> {
            Store.User me = q.requireUser();
            Store.User u = store.user(q.pathLong("userId"));
            if (u == null) throw ApiError.notFound("User not found.");
            // a circle page's head reads the user's circle counts (and another's follow state) here
            Map<String, Object> circle = SocialHandlers.userJson(store, u, me.id);
            if (u.id != me.id) return circle;
            Map<String, Object> m = userJson(store, u, true);
            m.put("counts", circle.get("counts"));
            return m;
        });
        r.add("PATCH", "user", q -> updateUser(store, q));
        r.add("PUT", "user", q -> {
            Store.User u = q.requireUser();
            applyUserFields(store, q, u);
            return userJson(store, u, true);
        });

        // ------------------------------------------------------------ settings
        r.add("GET", "setting", q -> settingJson(q.requireUser()));
        r.add("PUT", "setting", q -> {
            Store.User u = q.requireUser();
            for (String k : SETTING_KEYS) {
                String v = q.param("setting[" + k + "]");
                if (v != null) u.setting.put(k, Boolean.parseBoolean(v) || "1".equals(v));
            }
            return settingJson(u);
        });

        // ------------------------------------------------------------ feedback (Me > feedback)
        // UserService.feedback (multipart) and the Retrofit 1 form: one's feedback, kept; a
        // signed-out user may send it too (with a reply-to address), and it is then listed for no one.
        r.add("POST", "feedbacks", q -> {
            Store.User u = q.userOrNull();
            Feedback f = new Feedback();
            f.content = trimToNull(q.param("feedback[content]"));
            for (String a : q.params("feedback[attachments][]")) if (trimToNull(a) != null) f.attachments.add(a.trim());
            if (f.content == null && f.attachments.isEmpty()) throw ApiError.badRequest("The feedback's content is required.");
            f.id = store.nextId();
            f.user_id = u == null ? 0 : u.id;
            f.device_id = q.param("feedback[device_id]");
            f.reply_to = trimToNull(q.param("feedback[reply_to]"));
            f.category = trimToNull(q.paramOr("feedback[category]", q.param("feedback[tag]")));
            String baby = q.param("feedback[baby_id]");
            f.baby_id = baby == null ? 0 : Math.max(0, MomentHandlers.parseLong(baby));
            f.created_at = System.currentTimeMillis();
            store.data.account.feedbacks.add(f);
            return feedbackJson(f);
        });
        // UserService.getFeedback: FeedbackItemList {next_page, list, hot_issues, alert_issue};
        // pages from 0, newest first, next_page 0 on the last page
        r.add("GET", "feedbacks", q -> {
            Store.User u = q.requireUser();
            String p = q.param("page");
            int page = p == null || !p.matches("\\d+") ? 0 : Integer.parseInt(p);
            List<Feedback> mine = new ArrayList<>();
            for (Feedback f : store.data.account.feedbacks) if (f.user_id == u.id) mine.add(f);
            mine.sort((a, b) -> Long.compare(b.id, a.id));
            List<Object> list = new ArrayList<>();
            for (int i = page * FEEDBACK_PAGE; i < mine.size() && i < (page + 1) * FEEDBACK_PAGE; i++) list.add(feedbackJson(mine.get(i)));
            int next = (page + 1) * FEEDBACK_PAGE < mine.size() ? page + 1 : 0;
            return obj("next_page", next, "list", list, "hot_issues", List.of());
        });
        // FeedbackCategories {categories}: no categories are held here
        r.add("GET", "feedbacks/categories", q -> obj("categories", Map.of()));
    }

    private static final int FEEDBACK_PAGE = 20;

    private static Map<String, Object> feedbackJson(Feedback f) {
        return obj("id", f.id, "category", f.category, "content", f.content, "attachments", f.attachments,
                "reply", f.reply, "created_at", StubServer.iso(f.created_at));
    }

    // ---------------------------------------------------------------- actions

    private static Object signUp(Store store, Req q) {
        if (q.param("one_step[token]") != null || q.param("auth_registration_token") != null) {
            throw ApiError.badRequest("One-step and third-party registration are not available on this server.");
        }
        String email = trimToNull(q.param("user[email]"));
        String phone = Store.normalizePhone(q.param("user[phone]"));
        String phoneCode = Store.normalizePhone(q.param("user[phone_code]"));
        String password = q.param("user[password]");
        if (email == null && phone.isEmpty()) throw ApiError.badRequest("E-mail or phone is required.");
        if (email != null && !email.matches("[^@\\s]+@[^@\\s]+")) throw ApiError.badRequest("E-mail is invalid.");
        if (password == null || password.isEmpty()) throw ApiError.badRequest("Password is required.");
        if (email != null && store.userByLogin(email, null) != null
                || !phone.isEmpty() && store.userByLogin(phone, phoneCode) != null) {
            throw new ApiError(422, ApiError.LOGIN_TAKEN, "login_taken", "This account is already registered.");
        }
        if (!phone.isEmpty() && !checkCode(store, phone, q.param("verify_code"), false)) {
            throw ApiError.badRequest("Invalid verification code.");
        }
        Store.User u = new Store.User();
        u.id = store.nextId();
        u.email = email;
        u.phone = phone.isEmpty() ? null : phone;
        u.phone_code = phone.isEmpty() ? null : phoneCode;
        u.role = q.param("user[role]");
        u.sign_up_from = q.param("user[sign_up_from]");
        u.created_at = u.updated_at = System.currentTimeMillis();
        Store.setPassword(u, password);
        store.data.users.add(u);
        Store.Session s = store.newSession(u.id, q.param("device_token"));
        return authUser(store, q, u, s.token);
    }

    private static Object signIn(Store store, Req q) {
        String login = q.param("user[login]");
        String password = q.param("user[password]");
        String code = q.param("verify_code");
        Store.User u = store.userByLogin(login, q.param("user[phone_code]"));
        boolean ok = u != null && (password != null && !password.isEmpty()
                ? Store.checkPassword(u, password)
                : u.phone != null && code != null && checkCode(store, u.phone, code, true));
        if (!ok) throw new ApiError(401, ApiError.BAD_LOGIN, "invalid_login", "Invalid login or password.");
        Store.Session s = store.newSession(u.id, q.param("device_token"));
        return authUser(store, q, u, s.token);
    }

    private static Object signOut(Store store, Req q) {
        q.requireUser();
        String t = q.token();
        store.data.sessions.removeIf(s -> s.token.equals(t));
        return Map.of();
    }

    private static Object changePassword(Store store, Req q) {
        Store.User u = q.requireUser();
        if (!Store.checkPassword(u, q.param("current_password"))) {
            throw new ApiError(400, ApiError.BAD_LOGIN, "invalid_password", "Current password is wrong.");
        }
        String password = q.param("password");
        if (password == null || password.isEmpty()) throw ApiError.badRequest("Password is required.");
        Store.setPassword(u, password);
        store.data.sessions.removeIf(s -> s.user_id == u.id);
        Store.Session s = store.newSession(u.id, null);
        return obj("auth_token", s.token);
    }

    /**
     * UserService.resetPassword (multipart user[phone], user[phone_code], user[password],
     * verify_code): with a code, the phone's account gets the password and a new session; without
     * one, the signed-in user sets a password. Answers AuthUserModel.
     */
    private static Object resetPassword(Store store, Req q) {
        String password = q.param("user[password]");
        if (password == null || password.isEmpty()) throw ApiError.badRequest("Password is required.");
        String code = trimToNull(q.param("verify_code"));
        Store.User u;
        String token;
        if (code == null) {
            u = q.requireUser();
            token = q.token();
        } else {
            u = store.userByLogin(q.param("user[phone]"), q.param("user[phone_code]"));
            if (u == null || u.phone == null) throw ApiError.notFound("No account with this phone.");
            if (!checkCode(store, u.phone, code, true)) throw ApiError.badRequest("Invalid verification code.");
            long id = u.id;
            store.data.sessions.removeIf(s -> s.user_id == id);
            token = store.newSession(id, q.param("device_token")).token;
        }
        Store.setPassword(u, password);
        u.updated_at = System.currentTimeMillis();
        return authUser(store, q, u, token);
    }

    private static Object updateUser(Store store, Req q) {
        Store.User u = q.requireUser();
        applyUserFields(store, q, u);
        // bindLogin: add an e-mail / phone (+ password) to the account
        String email = trimToNull(q.param("user[email]"));
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            Store.User other = store.userByLogin(email, null);
            if (other != null && other.id != u.id) {
                throw new ApiError(422, ApiError.LOGIN_TAKEN, "login_taken", "This e-mail is already registered.");
            }
            u.email = email;
        }
        String phone = Store.normalizePhone(q.param("user[phone]"));
        if (!phone.isEmpty() && !phone.equals(u.phone)) {
            String code = Store.normalizePhone(q.param("user[phone_code]"));
            Store.User other = store.userByLogin(phone, code);
            if (other != null && other.id != u.id) {
                throw new ApiError(422, ApiError.LOGIN_TAKEN, "login_taken", "This phone is already registered.");
            }
            if (!checkCode(store, phone, q.param("verify_code"), false)) {
                throw ApiError.badRequest("Invalid verification code.");
            }
            u.phone = phone;
            u.phone_code = code;
        }
        String password = q.param("user[password]");
        if (password != null && !password.isEmpty()) Store.setPassword(u, password);
        return userJson(store, u, true);
    }

    private static void applyUserFields(Store store, Req q, Store.User u) {
        String v;
        if ((v = q.param("user[name]")) != null) u.name = v;
        if ((v = q.param("user[nickname]")) != null) u.nickname = v;
        if ((v = q.param("user[birthday]")) != null) u.birthday = v;
        if ((v = q.param("user[gender]")) != null) u.gender = v;
        if ((v = q.param("user[location]")) != null) u.location = v;
        if ((v = q.param("user[bio]")) != null) u.bio = v;
        if ((v = q.param("user[profile_picture]")) != null && !v.isEmpty()) u.profile_picture = v;
        Req.FilePart pic = q.files.get("user[profile_picture]");
        if (pic != null) u.profile_picture = MediaHandlers.storeAttachment(store, q, u.id, "avatars", pic);
        u.updated_at = System.currentTimeMillis();
    }

    /** Checks a phone verification code. When none was issued, only "required" callers fail. */
    static boolean checkCode(Store store, String phone, String code, boolean required) {
        String p = Store.normalizePhone(phone);
        Store.VerifyCode issued = null;
        for (Store.VerifyCode v : store.data.verify_codes) if (v.phone.equals(p)) issued = v;
        if (issued == null) return !required && (code == null || code.isEmpty());
        if (issued.expires_at < System.currentTimeMillis()) return false;
        if (!issued.code.equals(code)) return false;
        store.data.verify_codes.remove(issued);
        return true;
    }

    // ---------------------------------------------------------------- JSON shapes

    /** AuthUserModel: user, auth_token, config (ServerUrls), setting, babies (what BabyProvider is reset from), feature switches. */
    static Map<String, Object> authUser(Store store, Req q, Store.User u, String token) {
        // the user as of the previous visit (accessed_at), which this one then becomes
        Map<String, Object> user = userJson(store, u, true);
        u.accessed_at = System.currentTimeMillis();
        return obj("user", user,
                "auth_token", token,
                "config", serverUrls(q),
                "setting", settingJson(u),
                "authentications", List.of(),
                "invite_count", pendingInvitations(store, u),
                "babies", BabyHandlers.babiesOf(store, u.id, u.id),
                // feature switches: the calendar (schedules) page, kept by RecordHandlers'
                // calendar_events, and the AI caption entry are on; the community calendar (v2,
                // which drops the books page) and the baby stickers (StickerHandlers) are off
                // unless soltefen.stub.switches names them
                "calendar_event_tab", true, "calendar_event_tab_v2", StubServer.switchOn("calendar_event_tab_v2"),
                "open_baby_sticker", StubServer.switchOn("open_baby_sticker"), "ai_caption", true);
    }

    static int pendingInvitations(Store store, Store.User u) {
        int pending = 0;
        for (Store.Invitation inv : store.data.invitations) {
            if (inv.active && !inv.accepted && BabyHandlers.addressedTo(inv, u)) pending++;
        }
        for (BabyHandlers.FamilyInvite inv : store.data.family.invitations) {
            if ("pending".equals(inv.status) && BabyHandlers.familyInviteFor(inv, u)) pending++;
        }
        return pending;
    }

    /**
     * ServerUrls, built from this server's own address: the API, upload-token and web hosts
     * all point here, and the "aliyun_cn" CDN (where moment pictures are read from) is the
     * stored-upload path. No area is sent, so the app applies the list whatever its region. The
     * shop entry shows, since this server answers the shop's calls (ShopHandlers). The print-books
     * mode (timeline_book, ShopHandlers' timeline books) is off unless soltefen.stub.switches names it.
     */
    static Map<String, Object> serverUrls(Req q) {
        String base = q.baseUrl;
        Map<String, Object> cdns = new LinkedHashMap<>();
        cdns.put(MediaHandlers.SERVICE, List.of(obj("type", MediaHandlers.SERVICE, "url", MediaHandlers.publicBase(base))));
        return obj("api", List.of(base), "token", List.of(base), "web", List.of(base), "shop", List.of(base),
                "logins", List.of("email", "phone"), "cdns", cdns, "topics", List.of(),
                "shop_entry", true, "timeline_book", StubServer.switchOn("timeline_book"));
    }

    static Map<String, Object> userJson(Store store, Store.User u, boolean self) {
        String display = u.nickname != null && !u.nickname.isEmpty() ? u.nickname
                : u.name != null && !u.name.isEmpty() ? u.name
                : u.email != null ? u.email.substring(0, u.email.indexOf('@'))
                : u.phone != null ? u.phone : "user" + u.id;
        Map<String, Object> m = obj("id", u.id, "display_name", display, "name", u.name,
                "nickname", u.nickname, "profile_picture", u.profile_picture, "gender", u.gender,
                "birthday", u.birthday, "location", u.location, "bio", u.bio,
                "created_at", StubServer.iso(u.created_at), "active", true, "is_baby", u.is_baby,
                // the chat (IM) account this server gives every user, by which members chat
                "im_username", "im" + u.id,
                // a person's own account (a baby's is kept by the family until handed over)
                "adopted", !u.is_baby || u.adopted);
        double[] at = store.data.account.lnglats.get(String.valueOf(u.id));
        if (at != null) m.put("lnglat", obj("lng", at[0], "lat", at[1]));
        if (self) {
            m.put("email", u.email);
            m.put("accessed_at", StubServer.iso(u.accessed_at != 0 ? u.accessed_at : u.created_at));
            m.put("phone", u.phone);
            m.put("phone_code", u.phone_code);
            m.put("password_status", u.password_hash != null ? "set" : "unset");
            m.put("sign_up_type", u.email != null ? "email" : "phone");
            // the profile is complete once the user has a name of their own (a sign-up gives none)
            m.put("profile_completed", u.name != null && !u.name.isEmpty());
            m.put("im_registered", true);
            m.put("im_password", ImHandlers.token(store, u));
            List<Object> babies = new ArrayList<>();
            for (Store.Relationship rel : store.data.relationships) {
                if (rel.user_id != u.id) continue;
                Store.Baby b = store.baby(rel.baby_id);
                if (b != null && !b.personal) babies.add(BabyHandlers.babyJson(store, b, u.id));
            }
            m.put("babies", babies);
            // the family members whose albums show on the timeline: everyone in the user's family
            List<String> family = new ArrayList<>();
            for (BabyHandlers.FamilyRelation f : store.data.family.relations) {
                if (f.user_id == u.id) family.add(String.valueOf(f.with_user_id));
            }
            m.put("timeline_family_ids", family);
        }
        return m;
    }

    /** FamilySettingsModel: auto_upload is false unless set; ai_caption is absent (enabled) unless set. */
    private static Map<String, Object> familySettingJson(long babyId, Map<String, Object> set) {
        return obj("baby_id", babyId, "auto_upload", Boolean.TRUE.equals(set.get("auto_upload")),
                "ai_caption", set.get("ai_caption"), "event_order", set.get("event_order"));
    }

    static Map<String, Object> settingJson(Store.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : SETTING_KEYS) m.put(k, Boolean.TRUE.equals(u.setting.get(k)));
        return m;
    }

    static String trimToNull(String s) {
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }
}
