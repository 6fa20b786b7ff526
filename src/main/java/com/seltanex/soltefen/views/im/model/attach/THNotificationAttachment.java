package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.repository.server.model.NotificationV2Model;
import com.soltefen.chat.model.THAttachment;

/**
 * Custom message attachment carrying a notification from the server (album updates, shares,
 * to-dos, milestones) that the chat shows as a card.
 */
public class THNotificationAttachment extends THAttachment<NotificationV2Model> {

    /**
     * Used by CustomAttachParser for incoming "notification" data.
     */
    THNotificationAttachment(JsonObject json) {
        super(json, NotificationV2Model.class);
    }

    public THNotificationAttachment(NotificationV2Model model) {
        super(model);
        type = CustomAttachParser.TYPE_NOTIFICATION;
    }

    /** The notification's message text, whatever the direction. */
    @Override
    public String getContent(boolean receivedMessage) {
        return model == null ? null : model.msg;
    }
}
