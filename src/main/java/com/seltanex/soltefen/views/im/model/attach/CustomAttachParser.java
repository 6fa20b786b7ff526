/*
 * Turns a custom attachment JSON string into the matching THAttachment subclass by reading its
 * "type" key and passing its "data" object to that subclass's constructor.
 */
package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltefen.chat.model.THAttachment;
import com.soltefen.chat.model.THAttachmentParser;

public class CustomAttachParser extends THAttachmentParser {
    /**
     * Package-private, so the attachment classes can stamp the same keys when they are built from
     * a model.
     */
    static final String TYPE_NOTIFICATION = "notification";
    static final String TYPE_TASK = "task";
    static final String TYPE_BIU = "biu";
    static final String TYPE_EXPRESSION = "expression";
    static final String TYPE_VIEW_LOCATION_REQUEST = "location_pms_request";//VIEW请求获取位置
    static final String TYPE_SYSTEM_NOTIFICATION = "system_notification";

    @Override
    public THAttachment parse(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonObject jsonObject = (JsonObject) parser.parse(json);
            // A missing "type" or "data" key, a non-object root or a non-string type throws here.
            // The exception is caught below, so the method returns null instead of propagating it.
            String type = jsonObject.get("type").getAsString();
            JsonObject data = jsonObject.get("data").getAsJsonObject();
            // A type outside the six keys, for example "text", leaves the switch and the method
            // returns null.
            switch (type) {
                case TYPE_NOTIFICATION:
                    return new THNotificationAttachment(data);
                case TYPE_TASK:
                    return new THTaskAttachment(data);
                case TYPE_BIU:
                    return new THBiuAttachment(data);
                case TYPE_EXPRESSION:
                    return new THExpressionAttachment(data);
                case TYPE_VIEW_LOCATION_REQUEST:
                    return new THLocationAttachment(data);
                case TYPE_SYSTEM_NOTIFICATION:
                    return new THServerHintAttachment(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
