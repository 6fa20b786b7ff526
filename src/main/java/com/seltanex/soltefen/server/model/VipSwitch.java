package com.seltanex.soltefen.server.model;

/**
 * VIP switches sent with the unread-notification counts: no_view hides the VIP-only content of
 * the baby, delete_dialog asks the app to drop the pending VIP dialog. Both stay false when the
 * server leaves them out.
 */
public class VipSwitch {
    public boolean no_view;
    public boolean delete_dialog;
}
