/*
 * Attachment for the "biu" type wrapping a THBiu model, built either from the parser's data object
 * or directly from a model.
 */
package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.soltefen.chat.model.THAttachment;

public class THBiuAttachment extends THAttachment<THBiu> {

    THBiuAttachment(JsonObject json) {
        super(json, THBiu.class);
    }

    public THBiuAttachment(THBiu model) {
        super(model);
        type = CustomAttachParser.TYPE_BIU;
    }

    @Override
    public String getContent(boolean receivedMessage) {
        // Gives the same text for received and sent messages, taken from the model.
        return model.getStr();
    }
}
