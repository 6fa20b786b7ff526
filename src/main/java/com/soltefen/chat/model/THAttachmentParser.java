package com.soltefen.chat.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * Parser the IM service calls for the JSON of a custom message attachment; the app's subclass
 * maps each "type" to its {@link THAttachment}. Gives null for JSON it does not know.
 */
public abstract class THAttachmentParser implements MsgAttachmentParser {

    @Override
    public abstract THAttachment parse(String json);
}
