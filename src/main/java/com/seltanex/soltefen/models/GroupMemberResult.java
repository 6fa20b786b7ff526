/*
 * Turns a paged server list of member users into GroupMember objects and caches their users. Gson
 * fills listFromServer from the JSON key list, and init must run before listMembers holds that
 * server data.
 */
package com.seltanex.soltefen.models;

import com.google.gson.annotations.SerializedName;
import com.seltanex.soltefen.db.adapter.UserCacheDBA;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberResult {
    public Integer next_page;
    @SerializedName("list")
    private List<GroupMemberFromServer> listFromServer;
    public List<GroupMember> listMembers;
    public boolean isSuccess;
    public void init() {
        if (null != listFromServer) {
            listMembers = new ArrayList<>();
            for (GroupMemberFromServer member : listFromServer) {
                // getUser marks each server user active and returns that same object, and every
                // member is built as a non-owner.
                listMembers.add(new GroupMember(member.easemob_username, member.getUser(), false));
            }

            for (int i = 0; i < listMembers.size(); i++) {
		  // Each converted member's user is written to UserCacheDBA.
		  UserCacheDBA.getInstance().addData(listMembers.get(i).user);
            }
        }
    }

    /**
     * Valid when the request was flagged successful or a member list exists, even an empty one.
     */
    public boolean isValidData() {
        return isSuccess || listMembers != null;
    }

    /**
     * Creates the list on first use and ignores a null batch.
     */
    public void appendData(List<GroupMember> tmpList) {
        if(listMembers == null){
            listMembers = new ArrayList<>();
        }
        if (tmpList != null) {
            listMembers.addAll(tmpList);
        }
    }

    public int getSize() {
        return listMembers == null ? 0 : listMembers.size();
    }
}
