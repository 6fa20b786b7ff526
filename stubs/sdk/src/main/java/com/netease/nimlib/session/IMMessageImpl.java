/*
 * Stand-in for the Netease NIM SDK's message (com.netease.nimlib.session.IMMessageImpl of
 * com.netease.nimlib:basesdk, whose served build talks only to NetEase's servers): a message held
 * in this process and written to / read from the stand-in API server's im/* JSON.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class IMMessageImpl implements IMMessage {
    public String uuid = UUID.randomUUID().toString();
    public String sessionId;
    public String fromAccount;
    public MsgTypeEnum type = MsgTypeEnum.undef;
    public MsgDirectionEnum direct = MsgDirectionEnum.Out;
    public MsgStatusEnum status = MsgStatusEnum.sending;
    public long time = System.currentTimeMillis();
    public String content;
    public MsgAttachment attachment;
    public boolean remoteRead;
    public Map<String, Object> remoteExtension;
    public Map<String, Object> localExtension;
    public String pushContent;
    public Map<String, Object> pushPayload;
    public CustomMessageConfig config;

    @Override public String getUuid() { return uuid; }
    @Override public String getSessionId() { return sessionId; }
    @Override public String getFromAccount() { return fromAccount; }
    @Override public MsgTypeEnum getMsgType() { return type; }
    @Override public MsgDirectionEnum getDirect() { return direct; }
    @Override public MsgStatusEnum getStatus() { return status; }
    @Override public long getTime() { return time; }
    @Override public String getContent() { return content; }
    @Override public MsgAttachment getAttachment() { return attachment; }
    @Override public boolean isRemoteRead() { return remoteRead; }
    @Override public Map<String, Object> getRemoteExtension() { return remoteExtension; }
    @Override public void setRemoteExtension(Map<String, Object> remoteExtension) { this.remoteExtension = remoteExtension; }
    @Override public Map<String, Object> getLocalExtension() { return localExtension; }
    @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    @Override public void setPushContent(String pushContent) { this.pushContent = pushContent; }
    @Override public void setPushPayload(Map<String, Object> pushPayload) { this.pushPayload = pushPayload; }
    @Override public void setConfig(CustomMessageConfig config) { this.config = config; }

    /** The JSON POST im/messages takes. */
    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("uuid", uuid).put("to", sessionId).put("type", type.getValue())
                .put("content", content).put("attach", attachment == null ? null : attachment.toJson(true))
                .put("remote_ext", remoteExtension == null ? null : new JSONObject(remoteExtension))
                .put("push_content", pushContent)
                .put("push_payload", pushPayload == null ? null : new JSONObject(pushPayload))
                .put("time", time);
    }

    /** A message from im/messages or im/history, seen by account me. */
    public static IMMessageImpl fromJson(JSONObject o, String me, MsgAttachmentParser parser) {
        IMMessageImpl m = new IMMessageImpl();
        m.uuid = o.optString("uuid", m.uuid);
        m.fromAccount = o.optString("from", null);
        boolean out = me != null && me.equals(m.fromAccount);
        m.direct = out ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        m.sessionId = out ? o.optString("to", null) : m.fromAccount;
        m.status = out ? MsgStatusEnum.success : MsgStatusEnum.unread;
        m.type = MsgTypeEnum.typeOfValue(o.optInt("type", -1));
        m.time = o.optLong("time", m.time);
        m.content = o.optString("content", null);
        String attach = o.optString("attach", null);
        if (attach != null) {
            switch (m.type) {
                case image: m.attachment = new ImageAttachment().fromJson(attach, out); break;
                case audio: m.attachment = new AudioAttachment().fromJson(attach, out); break;
                case video: m.attachment = new VideoAttachment().fromJson(attach, out); break;
                case custom: m.attachment = parser == null ? null : parser.parse(attach); break;
                default: break;
            }
        }
        m.remoteExtension = map(o.optJSONObject("remote_ext"));
        return m;
    }

    static Map<String, Object> map(JSONObject o) {
        if (o == null) return null;
        Map<String, Object> m = new HashMap<>();
        for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
            String k = keys.next();
            m.put(k, o.opt(k));
        }
        return m;
    }
}
