package com.seltanex.soltefen.views.im.model.attach;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.soltefen.chat.model.THAttachment;

/**
 * Custom message attachment carrying a chat sticker.
 */
public class THExpressionAttachment extends THAttachment<ExpressionItemModel> {

    /**
     * Used by CustomAttachParser for incoming "expression" data.
     */
    THExpressionAttachment(JsonObject json) {
        super(json, ExpressionItemModel.class);
    }

    /**
     * Sets type so an outgoing attachment is tagged "expression".
     */
    public THExpressionAttachment(ExpressionItemModel model) {
        super(model);
        type = CustomAttachParser.TYPE_EXPRESSION;
    }

    @Override
    public String getContent(boolean receivedMessage) {
        return "[Sticker]";
    }
}
