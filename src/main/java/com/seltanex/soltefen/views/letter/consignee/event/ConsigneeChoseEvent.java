/*
 * Carries the list of chosen members as the payload of a consignee-choice event.
 */
package com.seltanex.soltefen.views.letter.consignee.event;

import com.seltanex.soltefen.models.IMember;

import java.util.List;

public class ConsigneeChoseEvent {

    public List<IMember> members;

    public ConsigneeChoseEvent(List<IMember> members) {
        this.members = members;
    }
}
