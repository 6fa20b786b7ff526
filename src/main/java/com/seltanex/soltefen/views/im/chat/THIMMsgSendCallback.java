package com.seltanex.soltefen.views.im.chat;

import com.seltanex.soltefen.views.im.model.MsgVM;

/**
 * What a caller of {@link THIMClient#send} hears about one message it sends: afterSendMessage as
 * soon as the message is queued (with the IM message type's value), onResult when the IM service
 * answers (its result code, and the exception when sending failed).
 */
public interface THIMMsgSendCallback {

    void afterSendMessage(MsgVM msgVM, int status);

    void onResult(int code, Void result, Throwable exception);
}
