package com.soltefen.chat.model;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Base of the app's custom IM message attachments: a {@code type} name and a model object. On the
 * wire an attachment is {@code {"type": ..., "data": <model as JSON>}}; a
 * {@link THAttachmentParser} reads the type and builds the subclass from the "data" object.
 * Subclasses give the text shown for the message in lists and notifications.
 *
 * @param <T> the model carried by the attachment
 */
public abstract class THAttachment<T> implements MsgAttachment {

    private static final Gson GSON = new Gson();

    /** Type name written into the message JSON; set by the subclasses that send. */
    public String type;

    /** The carried model; null when the received data could not be read. */
    public T model;

    /** Attachment read from a received message's "data" object. */
    protected THAttachment(JsonObject json, Class<T> modelClass) {
        this.model = json == null ? null : GSON.fromJson(json, modelClass);
    }

    /** Attachment for a message to send. */
    protected THAttachment(T model) {
        this.model = model;
    }

    /**
     * Text standing for this attachment, e.g. "[Sticker]".
     *
     * @param receivedMessage true when the message came from someone else
     */
    public abstract String getContent(boolean receivedMessage);

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("data", model == null ? new JsonObject() : GSON.toJsonTree(model));
        return json.toString();
    }
}
