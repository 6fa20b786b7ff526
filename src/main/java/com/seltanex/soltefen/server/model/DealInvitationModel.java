/*
 * The result of answering an invitation, with the baby involved.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.Baby;

public class DealInvitationModel {
    public boolean accepted;
    public Baby baby;
}
