/*
 * Carries one member in a public field for subscribers that react to showing the invite-family
 * empty view.
 */
package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.models.IMember;

public class ShowInviteFamilyEmptyViewEvent {
    public IMember flag;
    public ShowInviteFamilyEmptyViewEvent(IMember flag){
        this.flag = flag;
    }
}
