/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): sending, the conversations kept in this process for the logged-in account,
 * and the listeners, which get what reaches the account on the main thread (see EMClient for the
 * relay through the stand-in server).
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation c = conversations.get(id);
        if (c == null && createIfNotExists && id != null) {
            c = new EMConversation(id, type);
            conversations.put(id, c);
        }
        return c;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    /** The SDK reads the conversations from its database; the stand-in keeps them in memory. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        boolean had;
        synchronized (this) {
            had = conversations.remove(username) != null;
        }
        if (had) EMClient.main(() -> {
            for (EMConversationListener l : conversationListeners) l.onCoversationUpdate();
        });
        return had;
    }

    /** Sends on the SDK's thread; the message's status and status callback tell how it went. */
    public void sendMessage(EMMessage message) {
        message.status = EMMessage.Status.INPROGRESS;
        if (message.from == null) message.from = EMClient.getInstance().getCurrentUser();
        if (message.type != EMMessage.Type.CMD) {
            EMConversation.EMConversationType type = message.chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                    : message.chatType == EMMessage.ChatType.ChatRoom ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
            getConversation(message.to, type, true).add(message);
        }
        EMClient.getInstance().calls.execute(() -> {
            int code = EMError.EM_NO_ERROR;
            try {
                JSONObject answer = EMClient.getInstance().call("POST", "im/messages", message.toJson());
                message.msgTime = answer.optLong("time", message.msgTime);
            } catch (HyphenateException e) {
                code = e.getErrorCode();
            } catch (JSONException e) {
                code = EMError.MESSAGE_INVALID;
            }
            message.status = code == EMError.EM_NO_ERROR ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
            EMCallBack cb = message.statusCallback;
            if (cb != null) {
                if (code == EMError.EM_NO_ERROR) cb.onSuccess();
                else cb.onError(code, "send failed");
            }
        });
    }

    /** Tells the sender that its messages up to messageId were read. */
    public void ackMessageRead(String to, String messageId) throws HyphenateException {
        EMClient.getInstance().checkLoggedIn();
        EMClient.getInstance().calls.execute(() -> {
            try {
                EMClient.getInstance().call("POST", "im/receipts", new JSONObject().put("channel", "hx").put("to", to)
                        .put("time", System.currentTimeMillis()));
            } catch (HyphenateException | JSONException ignored) {
                // a lost receipt only leaves the sender's ticks unread
            }
        });
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.listened = true;
    }

    /** The file is already on this machine (see EMFileMessageBody). */
    public void downloadAttachment(EMMessage message) {
        EMCallBack cb = message.statusCallback;
        if (cb != null) EMClient.getInstance().calls.execute(cb::onSuccess);
    }

    /** Copies the file at remoteUrl (a path on this machine) to localFilePath. */
    public void downloadFile(String remoteUrl, String localFilePath, Map<String, String> headers, EMCallBack callback) {
        EMClient.getInstance().calls.execute(() -> {
            try {
                File to = new File(localFilePath);
                if (to.getParentFile() != null) to.getParentFile().mkdirs();
                Files.copy(new File(remoteUrl).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                callback.onSuccess();
            } catch (IOException | RuntimeException e) {
                callback.onError(EMError.FILE_DOWNLOAD_FAILED, String.valueOf(e));
            }
        });
    }

    /** What came for the account: kept in their conversations, then handed to the listeners on the main thread. */
    void received(List<EMMessage> messages, Map<String, Long> reads) {
        List<EMMessage> plain = new ArrayList<>();
        List<EMMessage> cmds = new ArrayList<>();
        List<EMMessage> read = new ArrayList<>();
        boolean added = false;
        synchronized (this) {
            for (EMMessage m : messages) {
                if (m.type == EMMessage.Type.CMD) {
                    cmds.add(m);
                    continue;
                }
                String id = m.conversationId();
                added |= !conversations.containsKey(id);
                getConversation(id, m.chatType == EMMessage.ChatType.GroupChat ? EMConversation.EMConversationType.GroupChat
                        : EMConversation.EMConversationType.Chat, true).add(m);
                plain.add(m);
            }
            for (Map.Entry<String, Long> r : reads.entrySet()) {
                EMConversation c = conversations.get(r.getKey());
                if (c == null) continue;
                for (EMMessage m : c.getAllMessages()) {
                    if (m.direct == EMMessage.Direct.SEND && !m.acked && m.msgTime <= r.getValue()) {
                        m.acked = true;
                        read.add(m);
                    }
                }
            }
        }
        boolean newConversation = added;
        EMClient.main(() -> {
            for (EMMessageListener l : messageListeners) {
                if (!plain.isEmpty()) l.onMessageReceived(plain);
                if (!cmds.isEmpty()) l.onCmdMessageReceived(cmds);
                if (!read.isEmpty()) l.onMessageRead(read);
            }
            if (newConversation) for (EMConversationListener l : conversationListeners) l.onCoversationUpdate();
        });
    }

    synchronized void clear() {
        conversations.clear();
    }
}
