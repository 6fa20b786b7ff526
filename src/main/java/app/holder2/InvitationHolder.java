/*
 * Pairs a BabyInvitation with an accepted flag; both final fields are fixed at construction.
 */
package app.holder2;

import com.seltanex.soltefen.views.familytree.model.BabyInvitation;

public class InvitationHolder {
    public final BabyInvitation invitation;
    public final boolean hasAccepted;

    public InvitationHolder(BabyInvitation invitation, boolean hasAccepted) {
        this.invitation = invitation;
        this.hasAccepted = hasAccepted;
    }
}
