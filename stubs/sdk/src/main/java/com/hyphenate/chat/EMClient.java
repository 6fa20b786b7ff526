/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat: a native library
 * that can't load on a JVM and talks only to easemob's servers). It relays through the stand-in
 * API server (stubs/server, im/* with channel "hx", at the system property soltefen.server like the
 * app's own calls), beside the NIM stand-in (com.netease.nimlib.ImCore) on the same IM accounts:
 * login is POST im/login with the user's IM name and password (the token the server gives the
 * user as im_password); a message is POST im/messages (to a user, or to a group, which the server
 * hands to each other member); what reaches the account comes by a long poll of GET
 * im/messages?channel=hx. Groups are the ones the app's server has the user in (GET im/groups).
 * Conversations are kept in this process for the logged-in account (the SDK keeps a database).
 * Callbacks of login, logout and sending run on the SDK's thread, listeners on the main thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    /** Seconds the server holds a poll open when nothing has come. */
    private static final int WAIT = 20;

    final ExecutorService calls = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "hx-calls");
        t.setDaemon(true);
        return t;
    });
    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile String account;
    private volatile String token;
    /** Bumped by every login and logout, so an older poll stops delivering. */
    private volatile int generation;
    private Context context;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        this.context = context;
    }

    /** The application context given to init (read by the SDK's own util classes). */
    public Context getContext() {
        return context;
    }

    public void setDebugMode(boolean debug) {
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** Whether an account is logged in (the SDK remembers it across starts; the stand-in for the process). */
    public boolean isLoggedInBefore() {
        return account != null;
    }

    public String getCurrentUser() {
        return account;
    }

    /** The nick shown in pushes; the stand-in sends no pushes. */
    public boolean updateCurrentUserNick(String nick) throws HyphenateException {
        checkLoggedIn();
        return true;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (username == null || password == null) throw new IllegalArgumentException("username or password is null");
        if (account != null && !account.equals(username)) logout(false);
        int gen = ++generation;
        calls.execute(() -> {
            JSONObject answer;
            try {
                answer = request("POST", "im/login", null, new JSONObject().put("channel", "hx").put("account", username).put("token", password), 0);
            } catch (HttpError e) {
                callback.onError(EMError.USER_AUTHENTICATION_FAILED, "login failed: " + e.code);
                return;
            } catch (IOException | JSONException e) {
                callback.onError(EMError.NETWORK_ERROR, String.valueOf(e));
                return;
            }
            if (gen != generation) return;
            if (!username.equals(account)) {
                chatManager.clear();
                groupManager.clear();
                contactManager.clear();
            }
            account = username;
            token = password;
            startPolling(gen, answer.optLong("since"));
            main(() -> {
                for (EMConnectionListener l : connectionListeners) l.onConnected();
            });
            callback.onSuccess();
        });
    }

    public int logout(boolean unbindToken) {
        generation++;
        String was = account;
        String t = token;
        account = null;
        token = null;
        if (was != null) {
            calls.execute(() -> {
                try {
                    request("POST", "im/logout", new String[]{was, t}, new JSONObject().put("channel", "hx"), 0);
                } catch (IOException | JSONException ignored) {
                    // the server ends the session anyway on the next login
                }
            });
        }
        return EMError.EM_NO_ERROR;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        if (callback != null) calls.execute(callback::onSuccess);
    }

    void checkLoggedIn() throws HyphenateException {
        if (account == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
    }

    /** A call to the server as the logged-in account, on the calling thread. */
    JSONObject call(String method, String path, JSONObject body) throws HyphenateException {
        String a = account, t = token;
        if (a == null) throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        try {
            return request(method, path, new String[]{a, t}, body, 0);
        } catch (HttpError e) {
            throw new HyphenateException(e.code == 401 ? EMError.USER_AUTHENTICATION_FAILED : EMError.SERVER_UNKNOWN_ERROR, "server answered " + e.code);
        } catch (IOException | JSONException e) {
            throw new HyphenateException(EMError.NETWORK_ERROR, String.valueOf(e));
        }
    }

    private void startPolling(int gen, long since) {
        String[] who = {account, token};
        Thread t = new Thread(() -> {
            long seq = since;
            while (gen == generation) {
                try {
                    JSONObject answer = request("GET", "im/messages?channel=hx&since=" + seq + "&wait=" + WAIT, who, null, WAIT + 10);
                    if (gen != generation) return;
                    seq = answer.optLong("seq", seq);
                    deliver(answer.optJSONArray("items"));
                } catch (HttpError e) {
                    if (gen == generation) main(() -> {
                        for (EMConnectionListener l : connectionListeners) l.onDisconnected(EMError.USER_AUTHENTICATION_FAILED);
                    });
                    return;
                } catch (IOException | JSONException e) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }, "hx-poll");
        t.setDaemon(true);
        t.start();
    }

    private void deliver(JSONArray items) {
        if (items == null || items.length() == 0) return;
        List<EMMessage> messages = new ArrayList<>();
        Map<String, Long> reads = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject o = items.optJSONObject(i);
            if (o == null) continue;
            if ("message".equals(o.optString("kind"))) messages.add(EMMessage.fromJson(o));
            else if ("receipt".equals(o.optString("kind"))) reads.merge(o.optString("from"), o.optLong("time"), Math::max);
        }
        chatManager.received(messages, reads);
    }

    private static String server() {
        String s = System.getProperty("soltefen.server", "http://127.0.0.1:8732");
        return s.endsWith("/") ? s : s + "/";
    }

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

    static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class HttpError extends IOException {
        final int code;

        HttpError(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
