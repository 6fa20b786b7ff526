/*
 * Stand-in for the Netease NIM SDK's core (com.netease.nimlib:basesdk's NimService, which talks only
 * to NetEase's servers, out of reach here). It relays through the stand-in API server (stubs/server,
 * im/*, at the system property soltefen.server like the app's own calls): im/login with the IM
 * account and the token the server gave the user (im_password), POST im/messages,
 * im/notifications and im/receipts, and a long poll of GET im/messages?since= for what reaches the
 * account. A media message's file is first PUT into the server's media store (stubmedia/im/...),
 * and its url goes with the message. Messages are kept in this process for the logged-in account
 * (NIM keeps them in a database); im/history gives the server's copy. Callbacks and observers run
 * on the main thread.
 */
package com.netease.nimlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.session.IMMessageImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImCore implements AuthService, AuthServiceObserver, MsgService, MsgServiceObserve {
    public static final ImCore INSTANCE = new ImCore();

    /** NIM's codes: done, wrong account or token, no connection, parameter error. */
    static final int OK = 200, PWD_ERROR = 302, NO_CONNECTION = 415, PARAMETER_ERROR = 414;
    /** Seconds the server holds a poll open when nothing has come. */
    private static final int WAIT = 20;

    private final ExecutorService calls = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nim-calls");
        t.setDaemon(true);
        return t;
    });

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<StatusCode>> statusCodeObservers = new CopyOnWriteArrayList<>();

    /** The logged-in account's messages, oldest first. */
    private final List<IMMessageImpl> kept = new ArrayList<>();
    private volatile String account;
    private volatile String token;
    private volatile StatusCode status = StatusCode.UNLOGIN;
    /** Bumped by every login and logout, so an older poll stops delivering. */
    private volatile int generation;
    private MsgAttachmentParser parser;
    private volatile String chatting;

    private ImCore() {
    }

    public static void init(Context context, LoginInfo info) {
        INSTANCE.logout();
        if (info != null && notEmpty(info.getAccount()) && notEmpty(info.getToken())) INSTANCE.login(info);
    }

    /** The logged-in account, or null. */
    public static String account() {
        return INSTANCE.account;
    }

    public static StatusCode status() {
        return INSTANCE.status;
    }

    // ------------------------------------------------------------------ auth

    @Override
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        Future<LoginInfo> f = new Future<>();
        // another account's session ends first, so the server lets its poll go
        if (account != null && !account.equals(info.getAccount())) logout();
        int gen = ++generation;
        setStatus(StatusCode.LOGINING);
        calls.execute(() -> {
            try {
                JSONObject answer = request("POST", "im/login", null, new JSONObject()
                        .put("account", info.getAccount()).put("token", info.getToken()), 0);
                if (gen != generation) return;
                synchronized (this) {
                    if (!info.getAccount().equals(account)) kept.clear();
                    account = info.getAccount();
                    token = info.getToken();
                }
                setStatus(StatusCode.LOGINED);
                startPolling(gen, answer.optLong("since"));
                f.succeed(info);
            } catch (HttpError e) {
                setStatus(StatusCode.PWD_ERROR);
                f.fail(PWD_ERROR);
            } catch (IOException | JSONException e) {
                setStatus(StatusCode.NET_BROKEN);
                f.error(e);
            }
        });
        return f;
    }

    @Override
    public void logout() {
        generation++;
        String was = account;
        String t = token;
        account = null;
        token = null;
        if (was != null) {
            calls.execute(() -> {
                try {
                    request("POST", "im/logout", new String[]{was, t}, new JSONObject(), 0);
                } catch (IOException | JSONException ignored) {
                    // the server forgets the session anyway on the next login
                }
            });
        }
        status = StatusCode.UNLOGIN;
    }

    @Override
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        observe(statusCodeObservers, observer, register);
    }

    private void setStatus(StatusCode code) {
        status = code;
        main(() -> {
            for (Observer<StatusCode> o : statusCodeObservers) o.onEvent(code);
        });
    }

    // ------------------------------------------------------------------ sending

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        IMMessageImpl m = (IMMessageImpl) message;
        Future<Void> f = new Future<>();
        m.status = MsgStatusEnum.sending;
        synchronized (this) {
            if (m.fromAccount == null) m.fromAccount = account;
            if (!kept.contains(m)) kept.add(m);
        }
        String[] who = credentials();
        calls.execute(() -> {
            try {
                if (who == null) throw new HttpError(401);
                if (m.attachment instanceof FileAttachment) upload((FileAttachment) m.attachment, who);
                JSONObject answer = request("POST", "im/messages", who, m.toJson(), 0);
                m.time = answer.optLong("time", m.time);
                m.status = MsgStatusEnum.success;
                f.succeed(null);
            } catch (HttpError e) {
                m.status = MsgStatusEnum.fail;
                f.fail(e.code == 401 ? PWD_ERROR : e.code);
            } catch (IOException | JSONException e) {
                m.status = MsgStatusEnum.fail;
                f.fail(NO_CONNECTION);
            }
            main(() -> {
                for (Observer<IMMessage> o : statusObservers) o.onEvent(m);
                recentChanged(m.sessionId);
            });
        });
        return f;
    }

    /** Puts the attachment's file into the server's media store (once) and sets its url. */
    private static void upload(FileAttachment a, String[] who) throws IOException {
        if (a.getUrl() != null) return;
        File file = new File(a.getPath());
        String name = file.getName();
        String url = server() + "stubmedia/im/" + who[0] + "/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("PUT");
            c.setDoOutput(true);
            c.setRequestProperty("X-IM-Account", who[0]);
            c.setRequestProperty("X-IM-Token", who[1]);
            String type = URLConnection.guessContentTypeFromName(name);
            if (type != null) c.setRequestProperty("Content-Type", type);
            try (OutputStream out = c.getOutputStream()) {
                Files.copy(file.toPath(), out);
            }
            if (c.getResponseCode() >= 300) throw new HttpError(c.getResponseCode());
        } finally {
            c.disconnect();
        }
        a.setUrl(url);
    }

    @Override
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        return post("im/notifications", () -> new JSONObject().put("to", notification.getSessionId())
                .put("content", notification.getContent()).put("apns_text", notification.getApnsText())
                .put("online_only", notification.isSendToOnlineUserOnly()));
    }

    @Override
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        markRead(sessionId);
        if (message == null) { // a conversation with no messages has nothing to acknowledge
            Future<Void> f = new Future<>();
            f.fail(PARAMETER_ERROR);
            return f;
        }
        return post("im/receipts", () -> new JSONObject().put("to", sessionId).put("time", message.getTime()));
    }

    private interface Body {
        JSONObject get() throws JSONException;
    }

    private InvocationFuture<Void> post(String path, Body body) {
        Future<Void> f = new Future<>();
        String[] who = credentials();
        calls.execute(() -> {
            try {
                if (who == null) throw new HttpError(401);
                request("POST", path, who, body.get(), 0);
                f.succeed(null);
            } catch (HttpError e) {
                f.fail(e.code == 401 ? PWD_ERROR : e.code);
            } catch (IOException | JSONException e) {
                f.fail(NO_CONNECTION);
            }
        });
        return f;
    }

    private synchronized String[] credentials() {
        return account == null ? null : new String[]{account, token};
    }

    // ------------------------------------------------------------------ receiving

    private void startPolling(int gen, long since) {
        String[] who = credentials();
        Thread t = new Thread(() -> {
            long seq = since;
            while (gen == generation) {
                try {
                    JSONObject answer = request("GET", "im/messages?since=" + seq + "&wait=" + WAIT, who, null, WAIT + 10);
                    if (gen != generation) return;
                    seq = answer.optLong("seq", seq);
                    deliver(gen, answer.optJSONArray("items"), who[0]);
                } catch (HttpError e) {
                    if (gen == generation) setStatus(StatusCode.UNLOGIN);
                    return;
                } catch (IOException | JSONException e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }, "nim-poll");
        t.setDaemon(true);
        t.start();
    }

    /** Hands what came to the observers: messages a session a batch, then receipts and notifications. */
    private void deliver(int gen, JSONArray items, String me) {
        if (items == null || items.length() == 0) return;
        Map<String, List<IMMessage>> bySession = new LinkedHashMap<>();
        List<MessageReceipt> receipts = new ArrayList<>();
        List<CustomNotification> notifications = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) continue;
            String from = o.optString("from", null);
            switch (o.optString("kind")) {
                case "message":
                    IMMessageImpl m = IMMessageImpl.fromJson(o, me, parser);
                    synchronized (this) {
                        if (m.sessionId.equals(chatting)) m.status = MsgStatusEnum.read;
                        kept.add(m);
                    }
                    bySession.computeIfAbsent(m.sessionId, k -> new ArrayList<>()).add(m);
                    break;
                case "receipt":
                    long time = o.optLong("time");
                    synchronized (this) {
                        for (IMMessageImpl k : kept) {
                            if (k.direct == MsgDirectionEnum.Out && from.equals(k.sessionId) && k.time <= time) k.remoteRead = true;
                        }
                    }
                    receipts.add(new MessageReceipt(from, time));
                    break;
                case "notification":
                    CustomNotification n = new CustomNotification();
                    n.setSessionId(from);
                    n.setFromAccount(from);
                    n.setSessionType(SessionTypeEnum.P2P);
                    n.setContent(o.optString("content", null));
                    n.setApnsText(o.optString("apns_text", null));
                    n.setTime(o.optLong("time"));
                    notifications.add(n);
                    break;
                default:
                    break;
            }
        }
        main(() -> {
            if (gen != generation) return;
            for (List<IMMessage> batch : bySession.values()) {
                for (Observer<List<IMMessage>> o : receiveObservers) o.onEvent(batch);
            }
            for (String s : bySession.keySet()) recentChanged(s);
            if (!receipts.isEmpty()) for (Observer<List<MessageReceipt>> o : receiptObservers) o.onEvent(receipts);
            for (CustomNotification n : notifications) {
                for (Observer<CustomNotification> o : notificationObservers) o.onEvent(n);
            }
        });
    }

    @Override
    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    @Override
    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }

    @Override
    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    private static <T> void observe(List<T> list, T observer, boolean register) {
        if (observer == null) return;
        if (register) {
            if (!list.contains(observer)) list.add(observer);
        } else {
            list.remove(observer);
        }
    }

    // ------------------------------------------------------------------ kept messages

    @Override
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    @Override
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        chatting = sessionId;
        if (sessionId != null) markRead(sessionId);
    }

    private void markRead(String sessionId) {
        boolean changed = false;
        synchronized (this) {
            for (IMMessageImpl m : kept) {
                if (m.status == MsgStatusEnum.unread && sessionId.equals(m.sessionId)) {
                    m.status = MsgStatusEnum.read;
                    changed = true;
                }
            }
        }
        if (changed) main(() -> recentChanged(sessionId));
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageList(String sessionId, SessionTypeEnum sessionType, long offset, int limit) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (this) {
            for (int i = kept.size() - 1; i >= 0 && out.size() < limit; i--) {
                if (kept.get(i).sessionId.equals(sessionId)) out.add(kept.get(i));
            }
        }
        return Future.done(out);
    }

    @Override
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> out = new ArrayList<>();
        synchronized (this) {
            int at = kept.indexOf(anchor);
            if (at >= 0) {
                int step = direction == QueryDirectionEnum.QUERY_OLD ? -1 : 1;
                for (int i = at + step; i >= 0 && i < kept.size() && out.size() < limit; i += step) {
                    if (kept.get(i).sessionId.equals(anchor.getSessionId())) out.add(kept.get(i));
                }
            }
        }
        return Future.done(out);
    }

    @Override
    public synchronized List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> out = new ArrayList<>();
        for (IMMessageImpl m : kept) if (uuids.contains(m.uuid)) out.add(m);
        return out;
    }

    @Override
    public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
        Future<List<IMMessage>> f = new Future<>();
        String[] who = credentials();
        calls.execute(() -> {
            try {
                if (who == null) throw new HttpError(401);
                if (anchor.getSessionId() == null) throw new HttpError(PARAMETER_ERROR); // a member with no chat account
                JSONObject answer = request("GET", "im/history?peer=" + java.net.URLEncoder.encode(anchor.getSessionId(), "UTF-8")
                        + "&before=" + anchor.getTime() + "&limit=" + limit, who, null, 0);
                JSONArray items = answer.optJSONArray("items");
                List<IMMessage> out = new ArrayList<>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    IMMessageImpl m = IMMessageImpl.fromJson(items.getJSONObject(i), who[0], parser);
                    if (m.direct == MsgDirectionEnum.In) m.status = MsgStatusEnum.read;
                    out.add(m);
                }
                if (persist) {
                    synchronized (this) {
                        List<IMMessageImpl> older = new ArrayList<>();
                        for (IMMessage m : out) older.add(0, (IMMessageImpl) m);
                        kept.addAll(0, older);
                    }
                }
                f.succeed(out);
            } catch (HttpError e) {
                f.fail(e.code == 401 ? PWD_ERROR : e.code);
            } catch (IOException | JSONException e) {
                f.fail(NO_CONNECTION);
            }
        });
        return f;
    }

    @Override
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> out = new ArrayList<>();
        List<String> sessions = new ArrayList<>();
        synchronized (this) {
            for (int i = kept.size() - 1; i >= 0; i--) {
                String s = kept.get(i).sessionId;
                if (!sessions.contains(s)) {
                    sessions.add(s);
                    out.add(contact(s));
                }
            }
        }
        return Future.done(out);
    }

    /** Tells the recent-contact observers about sessionId's conversation; on the main thread. */
    private void recentChanged(String sessionId) {
        RecentContact c;
        synchronized (this) {
            c = contact(sessionId);
        }
        if (c == null) return;
        List<RecentContact> list = Collections.singletonList(c);
        for (Observer<List<RecentContact>> o : recentObservers) o.onEvent(list);
    }

    /** The conversation with sessionId as kept now, or null if nothing is kept. */
    private RecentContact contact(String sessionId) {
        IMMessageImpl last = null;
        int unread = 0;
        for (IMMessageImpl m : kept) {
            if (!sessionId.equals(m.sessionId)) continue;
            last = m;
            if (m.status == MsgStatusEnum.unread) unread++;
        }
        if (last == null) return null;
        IMMessageImpl l = last;
        int u = unread;
        return new RecentContact() {
            public String getContactId() { return sessionId; }
            public String getFromAccount() { return l.fromAccount; }
            public String getRecentMessageId() { return l.uuid; }
            public String getContent() { return l.content; }
            public MsgAttachment getAttachment() { return l.attachment; }
            public long getTime() { return l.time; }
            public int getUnreadCount() { return u; }
        };
    }

    @Override
    public void updateIMMessage(IMMessage message) {
        // kept messages are the app's own objects: nothing to write
    }

    @Override
    public synchronized void deleteChattingHistory(IMMessage message) {
        kept.remove(message);
    }

    // ------------------------------------------------------------------ plumbing

    private static final class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }

    private static String server() {
        String s = System.getProperty("soltefen.server", "http://127.0.0.1:8732");
        return s.endsWith("/") ? s : s + "/";
    }

    /** One call to the stand-in server as who ({account, token}); the answer's JSON object. */
    private static JSONObject request(String method, String path, String[] who, JSONObject body, int readSeconds) throws IOException, JSONException {
        HttpURLConnection c = (HttpURLConnection) new URL(server() + path).openConnection();
        try {
            c.setRequestMethod(method);
            c.setConnectTimeout(5000);
            c.setReadTimeout((readSeconds > 0 ? readSeconds : 15) * 1000);
            if (who != null) {
                c.setRequestProperty("X-IM-Account", who[0]);
                c.setRequestProperty("X-IM-Token", who[1]);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            if (code >= 300) throw new HttpError(code);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                String s = bytes.toString("UTF-8").trim();
                return s.isEmpty() ? new JSONObject() : new JSONObject(s);
            }
        } finally {
            c.disconnect();
        }
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** A result answered on the main thread, whether it comes before or after setCallback. */
    static final class Future<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private Runnable outcome;

        static <T> Future<T> done(T result) {
            Future<T> f = new Future<>();
            f.succeed(result);
            return f;
        }

        @Override
        public synchronized void setCallback(RequestCallback<T> callback) {
            this.callback = callback;
            if (outcome != null) main(outcome);
        }

        @Override
        public boolean abort() {
            return false;
        }

        void succeed(T result) {
            finish(() -> callback.onSuccess(result));
        }

        void fail(int code) {
            finish(() -> callback.onFailed(code));
        }

        void error(Throwable e) {
            finish(() -> callback.onException(e));
        }

        private synchronized void finish(Runnable r) {
            outcome = r;
            if (callback != null) main(r);
        }
    }
}
