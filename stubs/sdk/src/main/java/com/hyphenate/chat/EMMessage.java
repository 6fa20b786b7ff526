/*
 * Stand-in for the Hyphenate (easemob) chat SDK (io.hyphenate:hyphenate-chat, native, talks only to
 * easemob's servers): a message, with the attributes the app sets (kept as JSON) and the JSON it
 * travels as through the stand-in server (see EMClient).
 */
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    String msgId = UUID.randomUUID().toString();
    String from;
    String to;
    long msgTime = System.currentTimeMillis();
    Type type;
    Direct direct;
    ChatType chatType = ChatType.Chat;
    volatile Status status = Status.CREATE;
    EMMessageBody body;
    final JSONObject attributes = new JSONObject();
    boolean unread, acked, listened, delivered;
    EMCallBack statusCallback;

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage m = new EMMessage(type, Direct.SEND);
        m.from = EMClient.getInstance().getCurrentUser();
        return m;
    }

    private static EMMessage create(Type type, EMMessageBody body, String to) {
        EMMessage m = createSendMessage(type);
        m.body = body;
        m.to = to;
        return m;
    }

    public static EMMessage createTxtSendMessage(String content, String username) {
        return create(Type.TXT, new EMTextMessageBody(content), username);
    }

    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String username) {
        return create(Type.IMAGE, new EMImageMessageBody(filePath), username);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String username) {
        return create(Type.VOICE, new EMVoiceMessageBody(filePath, timeLength), username);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String username) {
        return create(Type.LOCATION, new EMLocationMessageBody(latitude, longitude, locationAddress), username);
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isListened() {
        return listened;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    public void setAttribute(String key, String value) {
        put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        put(key, value);
    }

    public void setAttribute(String key, long value) {
        put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        put(key, value);
    }

    private void put(String key, Object value) {
        try {
            attributes.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.opt(key);
        return v == null || v == JSONObject.NULL ? defaultValue : v.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object v = attributes.opt(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        JSONArray a = attributes.optJSONArray(key);
        if (a == null) throw new HyphenateException(500, "attribute " + key + " not found");
        return a;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", type:" + type + ", chat:" + chatType + ", body:" + body + ", ext:" + attributes + "}";
    }

    /** What the server relays (POST im/messages with channel "hx"). */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("channel", "hx").put("uuid", msgId).put("to", to)
                .put("chat_type", chatType.name()).put("type", type.ordinal())
                .put("attach", body == null ? null : body.toJson().toString()).put("remote_ext", attributes);
    }

    /** A relayed item that reached the account me: from its sender, or to its group. */
    static EMMessage fromJson(JSONObject o) {
        int t = o.optInt("type", Type.TXT.ordinal());
        EMMessage m = new EMMessage(t >= 0 && t < Type.values().length ? Type.values()[t] : Type.CUSTOM, Direct.RECEIVE);
        m.msgId = o.optString("uuid", m.msgId);
        m.from = o.optString("from", null);
        String group = o.optString("group", null);
        m.chatType = group != null ? ChatType.GroupChat : ChatType.Chat;
        m.to = group != null ? group : o.optString("to", null);
        m.msgTime = o.optLong("time", m.msgTime);
        m.status = Status.SUCCESS;
        m.unread = true;
        try {
            String attach = o.optString("attach", null);
            m.body = EMMessageBody.fromJson(m.type, attach == null ? new JSONObject() : new JSONObject(attach));
        } catch (JSONException e) {
            m.body = new EMTextMessageBody("");
        }
        JSONObject ext = o.optJSONObject("remote_ext");
        if (ext != null) {
            for (java.util.Iterator<String> i = ext.keys(); i.hasNext(); ) {
                String k = i.next();
                m.put(k, ext.opt(k));
            }
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its relayed JSON with what the receiving side sets. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(toJson().put("from", from).put("time", msgTime).put("group", chatType == ChatType.GroupChat ? to : null).toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dest.writeInt(direct.ordinal());
        dest.writeInt(status.ordinal());
        dest.writeInt((unread ? 1 : 0) | (acked ? 2 : 0) | (listened ? 4 : 0));
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage m;
            try {
                m = fromJson(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            m.direct = Direct.values()[in.readInt()];
            m.status = Status.values()[in.readInt()];
            int flags = in.readInt();
            m.unread = (flags & 1) != 0;
            m.acked = (flags & 2) != 0;
            m.listened = (flags & 4) != 0;
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };

    /** The conversation the message belongs to: the group, or the other user. */
    String conversationId() {
        if (chatType != ChatType.Chat) return to;
        return direct == Direct.SEND ? to : from;
    }
}
