package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.soltefen.chat.model.THAttachment;

/**
 * Attachment of a location permission message ("location_pms_request"): a member asks to see
 * another's location, or answers such a request. Its data is a RequestLocationModel.
 */
public class THLocationAttachment extends THAttachment<RequestLocationModel> {

    /**
     * Used by CustomAttachParser for incoming "location_pms_request" data.
     */
    THLocationAttachment(JsonObject json) {
        super(json, RequestLocationModel.class);
    }

    /**
     * Sets type so an outgoing attachment is tagged "location_pms_request".
     */
    public THLocationAttachment(RequestLocationModel model) {
        super(model);
        type = CustomAttachParser.TYPE_VIEW_LOCATION_REQUEST;
    }

    /**
     * The receiver's summary is the model's content, the sender's its senderContent.
     */
    @Override
    public String getContent(boolean receivedMessage) {
        if (model == null) {
            return null;
        }
        return receivedMessage ? model.content : model.senderContent;
    }
}
