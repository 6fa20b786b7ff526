/*
 * One page of baby friends with a total count and paging fields.
 */
package com.seltanex.soltefen.server.model;

import com.seltanex.soltefen.models.BabyFriend;

import java.util.List;

public class BabyFriendsServerBean {
    public int count;
    public int next_since;
    public List<BabyFriend> list;
    public boolean next;
}
