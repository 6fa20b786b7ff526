/*
 * Event carrying a member id; creating it immediately removes that id from MemberProvider's cache.
 */
package com.seltanex.soltefen.views.familytree.events;

import com.seltanex.soltefen.repository.provider.MemberProvider;

public class ReomveAdultEvent {
    public String id;
    public ReomveAdultEvent(String id){
        this.id=id;
        MemberProvider.getInstance().removeMemberFromCache(id);
    }
}
