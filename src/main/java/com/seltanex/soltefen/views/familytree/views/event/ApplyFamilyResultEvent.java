/*
 * Immutable carrier pairing a baby invitation with whether it was accepted; both fields are final.
 */
package com.seltanex.soltefen.views.familytree.views.event;

import com.seltanex.soltefen.views.familytree.model.BabyInvitation;

public class ApplyFamilyResultEvent {

    public final BabyInvitation invitation;
    public final boolean accept;

    public ApplyFamilyResultEvent(BabyInvitation invitation, boolean accept) {
        this.invitation = invitation;
        this.accept = accept;
    }

}
