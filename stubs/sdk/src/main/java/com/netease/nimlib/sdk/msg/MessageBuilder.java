/*
 * Stand-in for the Netease NIM SDK (com.netease.nimlib:basesdk, whose served build talks only to
 * NetEase's servers, out of reach here): messages go through the stand-in API server (stubs/server,
 * im/*) between the app's own accounts on this machine. Only what the app calls.
 */
package com.netease.nimlib.sdk.msg;

import android.graphics.BitmapFactory;

import com.netease.nimlib.ImCore;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

/** Builds outgoing messages from the logged-in account to an account (sessionId). */
public class MessageBuilder {
    private static IMMessageImpl create(String sessionId, MsgTypeEnum type) {
        IMMessageImpl m = new IMMessageImpl();
        m.sessionId = sessionId;
        m.fromAccount = ImCore.account();
        m.type = type;
        return m;
    }

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl m = create(sessionId, MsgTypeEnum.text);
        m.content = text;
        return m;
    }

    /** A picture message; its size is read from the file. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        IMMessageImpl m = create(sessionId, MsgTypeEnum.image);
        m.attachment = new ImageAttachment(file.getAbsolutePath(), Math.max(o.outWidth, 0), Math.max(o.outHeight, 0));
        return m;
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        IMMessageImpl m = create(sessionId, MsgTypeEnum.audio);
        m.attachment = new AudioAttachment(file.getAbsolutePath(), duration);
        return m;
    }

    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration, int width, int height, String displayName) {
        IMMessageImpl m = create(sessionId, MsgTypeEnum.video);
        m.attachment = new VideoAttachment(file.getAbsolutePath(), duration, width, height);
        return m;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        IMMessageImpl m = create(sessionId, MsgTypeEnum.custom);
        m.attachment = attachment;
        return m;
    }

    /** An anchor for pullMessageHistory: no content, at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        IMMessageImpl m = create(sessionId, MsgTypeEnum.undef);
        m.time = time;
        return m;
    }
}
