/*
 * Carries one page of updated group members, together with paging and success fields.
 */
package com.seltanex.soltefen.models;

import java.util.List;

public class GroupMemberUpdateResult {
    public List<GroupMember> list;

    public String next_since;
    public Boolean next;
    public boolean isSuccess;
    public String hxGroupId;
    public GroupMemberUpdateResult(List<GroupMember> list, boolean isSuccess, String hxGroupId){
        this.list = list;
        this.isSuccess = isSuccess;
        this.hxGroupId = hxGroupId;
    }

    /**
     * Stamps the group id on each member and caches it through GroupMember.init; an empty id makes
     * the first member throw IllegalArgumentException.
     */
    public void init(String hxGroupId){
        this.hxGroupId = hxGroupId;
        if(list != null && list.size() != 0){
            for (GroupMember member : list) {
                member.init(hxGroupId);
            }
        }
    }
}
