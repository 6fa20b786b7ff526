/*
 * Event wrapping a single RelationshipBean.Item, set once in the constructor.
 */
package com.seltanex.soltefen.views.invite.event;

import com.seltanex.soltefen.views.bravavan.circle.bean.RelationshipBean;

public class InviteFamilySelectedEvent {
    public RelationshipBean.Item item;

    public InviteFamilySelectedEvent(RelationshipBean.Item item) {
        this.item = item;
    }
}
