/*
 * Attachment for the "system_notification" type wrapping a ServerHintModel, built by the parser
 * from JSON or directly from a model.
 */
package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.soltefen.chat.model.THAttachment;

public class THServerHintAttachment extends THAttachment<ServerHintModel> {

    THServerHintAttachment(JsonObject json) {
        super(json, ServerHintModel.class);
    }

    public THServerHintAttachment(ServerHintModel model) {
        super(model);
        type = CustomAttachParser.TYPE_SYSTEM_NOTIFICATION;
    }

    @Override
    public String getContent(boolean receivedMessage) {
        // No text is given for either direction of message.
        return null;
    }
}
