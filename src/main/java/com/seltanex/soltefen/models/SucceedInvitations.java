package com.seltanex.soltefen.models;

import java.util.List;

/**
 * The server's answer to sending invitations: the invitations it made and the message to share
 * them with.
 */
public class SucceedInvitations {
    public List<Invitation> invitations;
    public InviteMessage invite_message;
}
