/*
 * Carries one IM account string, set in the constructor and read back through its only getter.
 */
package com.seltanex.soltefen.views.im.event;

/**
 *  消息回执
 */
public class MsgReceiptEvent {

    public MsgReceiptEvent(String imAccount) {
        this.imAccount = imAccount;
    }

    private String imAccount;

    public String getImAccount() {
        return imAccount;
    }
}
